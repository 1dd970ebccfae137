/*
 * Starts a fresh send: retryCount is reset to 0 first, so the callbacks get the full retry
 * allowance.
 */
package com.soltabex.ZCHelper.News;

import android.view.View;

class SendNewsSendClickListener implements
    View.OnClickListener {
	final SendNewsActivity activity;
	SendNewsSendClickListener(SendNewsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.retryCount = 0;
		activity.sendNews();
	}
}
