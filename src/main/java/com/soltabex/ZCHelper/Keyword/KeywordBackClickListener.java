/*
 * Forwards every click on the view it is set on to KeywordActivity.exitActivity; the clicked view
 * is ignored.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

//重写按钮点击事件
class KeywordBackClickListener implements View.OnClickListener {
	final KeywordActivity activity;
	KeywordBackClickListener(KeywordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.exitActivity();
	}
}
