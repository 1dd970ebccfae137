/*
 * Starts a registration attempt. It zeroes the counter that RegisterResponseCallback compares with
 * MAX_RETRY_COUNT, then submits.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener
{
	RegisterSubmitClickListener(RegisterActivity activity)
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
