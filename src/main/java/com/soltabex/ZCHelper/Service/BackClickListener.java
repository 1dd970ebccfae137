package com.soltabex.ZCHelper.Service;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final NewsViewActivity activity;

	BackClickListener(NewsViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.goToLogin();
	}
}
