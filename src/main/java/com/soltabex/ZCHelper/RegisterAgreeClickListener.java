/*
 * Calls RegisterActivity.toggleAgree on each click. The icon listener calls the same method, so
 * clicking either view has the same effect.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class RegisterAgreeClickListener implements View.OnClickListener
{
	RegisterAgreeClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.toggleAgree();
	}
	final RegisterActivity activity;
}
