package com.soltabex.ZCHelper;

import android.view.View;

class SecondLoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;

	SecondLoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.toggleRememberPass();
	}
}
