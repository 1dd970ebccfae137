/*
 * Calls RegisterActivity.toggleAgree on each click, exactly like RegisterAgreeClickListener, so
 * the icon and its companion view stay equivalent.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class RegisterAgreeIconClickListener implements View.OnClickListener
{
	RegisterAgreeIconClickListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		activity.toggleAgree();
	}
	final RegisterActivity activity;
}
