/*
 * Click handler with the same effect as LoginRememberPassClickListener: it calls
 * LoginActivity.toggleRememberPass.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class LoginRememberPassIconClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRememberPassIconClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleRememberPass();
	}
}
