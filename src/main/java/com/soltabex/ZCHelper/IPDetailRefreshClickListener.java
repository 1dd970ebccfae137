package com.soltabex.ZCHelper;

import android.view.View;

class IPDetailRefreshClickListener implements View.OnClickListener
{
	IPDetailRefreshClickListener(IPDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		activity.goPrevPage();
	}
	final IPDetailActivity activity;
}
