package com.soltabex.ZCHelper;

import android.view.View;

import com.soltabex.util.AppHelper;

class WebsiteLinkListener implements View.OnClickListener {
	final LoginActivity activity;

	WebsiteLinkListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		AppHelper.openUrl(activity, "http://www.vendor.example/");
	}
}
