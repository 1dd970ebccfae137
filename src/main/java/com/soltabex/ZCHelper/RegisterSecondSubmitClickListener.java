package com.soltabex.ZCHelper;

import android.view.View;

class RegisterSecondSubmitClickListener implements View.OnClickListener
{
	RegisterSecondSubmitClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.toggleAgree();
	}
	final RegisterActivity activity;
}
