/*
 * Restarts the keyword list from the first page using AppHelper.pageSize.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

import com.soltabex.common.AppHelper;

// 重置所有列表并重新请求第一页
class KeywordResetClickListener implements
    View.OnClickListener {
	final KeywordActivity activity;
	KeywordResetClickListener(KeywordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Counters and records are cleared before the request goes out, so they are already empty
		// while it is in flight.
		activity.totalCount = 0;
		activity.pageOffset = 0;
		activity.records.clear();
		activity.requestPage(1, AppHelper.pageSize);
	}
}
