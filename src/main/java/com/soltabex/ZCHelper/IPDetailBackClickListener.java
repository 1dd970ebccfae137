package com.soltabex.ZCHelper;

import android.view.View;

class IPDetailBackClickListener implements View.OnClickListener
{
	IPDetailBackClickListener(IPDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		activity.goNextPage();
	}
	final IPDetailActivity activity;
}
