/*
 * On loss of focus, reads activity.usernameEdit rather than the view passed in and tests it for
 * empty text. No action is attached to that test.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class RegisterUsernameFocusListener implements View.OnFocusChangeListener
{
	RegisterUsernameFocusListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(!hasFocus)
		{
			if (activity.usernameEdit.getText().toString().equals("")) 
			{

			}

		}
	}
	final RegisterActivity activity;
}
