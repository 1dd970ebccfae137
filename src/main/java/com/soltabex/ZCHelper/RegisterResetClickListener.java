package com.soltabex.ZCHelper;

import android.view.View;

class RegisterResetClickListener implements View.OnClickListener
{
	RegisterResetClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.counter = 0;
		activity.submitRegister();
	}
	final RegisterActivity activity;
}
