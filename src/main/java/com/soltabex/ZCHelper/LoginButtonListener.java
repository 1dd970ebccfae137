package com.soltabex.ZCHelper;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.toggleRememberPass();
	}
}
