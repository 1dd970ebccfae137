/*
 * Click handler that flips the remember-password setting through LoginActivity.toggleRememberPass.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class LoginRememberPassClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRememberPassClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleRememberPass();
	}
}
