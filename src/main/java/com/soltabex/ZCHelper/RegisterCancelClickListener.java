/*
 * Closes the register screen by finishing RegisterActivity on click, with no request or
 * confirmation.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener
{
	RegisterCancelClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.finish();
	}
	final RegisterActivity activity;
}
