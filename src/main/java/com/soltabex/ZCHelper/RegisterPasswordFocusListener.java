/*
 * On loss of focus, reads activity.passwordEdit rather than the view passed in and tests it for
 * empty text. No action is attached to that test.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener
{
	RegisterPasswordFocusListener(RegisterActivity activity)
	{
		this.activity = activity;
	}
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(!hasFocus)
		{
			if (activity.passwordEdit.getText().toString().equals("")) 
			{

			}

		}
	}
	final RegisterActivity activity;
}
