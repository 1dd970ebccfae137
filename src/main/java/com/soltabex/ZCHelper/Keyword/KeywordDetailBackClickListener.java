/*
 * Sends each click on its view to KeywordDetailActivity.goBack, without looking at which view
 * fired it.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

//重写按钮点击事件
class KeywordDetailBackClickListener implements View.OnClickListener {
	final KeywordDetailActivity activity;
	KeywordDetailBackClickListener(KeywordDetailActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.goBack();
	}
}
