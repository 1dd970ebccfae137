/*
 * Closes the send screen on click by calling finish on it directly, without confirming unsent
 * text.
 */
package com.soltabex.ZCHelper.News;

import android.view.View;

// 重写按钮点击事件
class SendNewsReturnClickListener implements
    View.OnClickListener {
	final SendNewsActivity activity;
	SendNewsReturnClickListener(SendNewsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
