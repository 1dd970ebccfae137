/*
 * On loss of focus, reads activity.emailEdit rather than the view passed in and tests it for empty
 * text. No action is attached to that test.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class RegisterEmailFocusListener implements View.OnFocusChangeListener
{
	RegisterEmailFocusListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(!hasFocus)
		{
			if (activity.emailEdit.getText().toString().equals("")) 
			{

			}

		}
	}
	final RegisterActivity activity;
}
