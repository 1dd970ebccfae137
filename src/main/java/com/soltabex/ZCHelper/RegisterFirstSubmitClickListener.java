package com.soltabex.ZCHelper;

import android.view.View;

class RegisterFirstSubmitClickListener implements View.OnClickListener
{
	RegisterFirstSubmitClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.toggleAgree();
	}
	final RegisterActivity activity;
}
