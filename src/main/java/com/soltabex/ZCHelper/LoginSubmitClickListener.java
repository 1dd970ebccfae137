package com.soltabex.ZCHelper;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener
{
	LoginSubmitClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		activity.openRegister();
	}
	final LoginActivity activity;
}
