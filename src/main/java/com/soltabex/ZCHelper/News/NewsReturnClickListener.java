package com.soltabex.ZCHelper.News;

import android.view.View;

// 重写按钮点击事件
class NewsReturnClickListener implements
    View.OnClickListener {
	final NewsActivity activity;
	NewsReturnClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the news screen.
	 */
	public void onClick(View v) {
		activity.closeActivity();
	}
}
