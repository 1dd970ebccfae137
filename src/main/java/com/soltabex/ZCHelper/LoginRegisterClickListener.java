/*
 * Forwards each click to LoginActivity.openRegister and keeps no state besides the activity.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener
{
	LoginRegisterClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		activity.openRegister();
	}
	final LoginActivity activity;
}
