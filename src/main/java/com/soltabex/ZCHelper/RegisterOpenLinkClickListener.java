/*
 * Opens the static AppHelper.registerUrl through AppHelper.openLink on each click, whichever view
 * was clicked.
 */
package com.soltabex.ZCHelper;

import android.view.View;

import com.soltabex.common.AppHelper;

class RegisterOpenLinkClickListener implements View.OnClickListener
{
	RegisterOpenLinkClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		AppHelper.openLink(activity, AppHelper.registerUrl);
	}
	final RegisterActivity activity;
}
