/*
 * Click handler that opens a fixed web address for the activity through AppHelper.openLink each
 * time the view is clicked.
 */
package com.soltabex.ZCHelper;

import android.view.View;

import com.soltabex.common.AppHelper;

class WebsiteLinkListener implements View.OnClickListener {
	final LoginActivity activity;

	WebsiteLinkListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppHelper.openLink(activity, "http://www.vendor.example/");
	}
}
