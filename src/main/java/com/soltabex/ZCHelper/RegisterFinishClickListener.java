/*
 * Finishes RegisterActivity on click, with the same effect as the cancel listener. Nothing is sent
 * or saved here.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class RegisterFinishClickListener implements View.OnClickListener
{
	RegisterFinishClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.finish();
	}
	final RegisterActivity activity;
}
