/*
 * Forwards each click on its view to IPDetailActivity.goPrevPage and keeps no state of its own.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class IPDetailPrevClickListener implements View.OnClickListener
{
	IPDetailPrevClickListener(IPDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		activity.goPrevPage();
	}
	final IPDetailActivity activity;
}
