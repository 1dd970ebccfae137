/*
 * Starts a fresh sign-in: the activity's counter is set to zero before login runs, so every click
 * begins from zero.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class LoginSignInClickListener implements View.OnClickListener
{
	LoginSignInClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.counter = 0;
		activity.login();
	}
	final LoginActivity activity;
}
