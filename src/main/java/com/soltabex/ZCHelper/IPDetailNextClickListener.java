/*
 * Forwards each click on its view to IPDetailActivity.goNextPage and keeps no state of its own.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class IPDetailNextClickListener implements View.OnClickListener
{
	IPDetailNextClickListener(IPDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		activity.goNextPage();
	}
	final IPDetailActivity activity;
}
