/*
 * Asks KeywordActivity for its managed dialog with id 0, which Activity.showDialog builds through
 * onCreateDialog.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {
	final KeywordActivity activity;
	StartDateClickListener(KeywordActivity activity) {
		this.activity = activity;
	}
	
	// 响应日期选择按钮的 OnClick 事件
	public void onClick(View v) {
		activity.showDialog(0);
	}
}
