package com.soltabex.ZCHelper.News;

import android.view.View;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppHelper;

class NewsReplyClickListener implements
    View.OnClickListener {
	final NewsActivity activity;
	NewsReplyClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Without fetched data there is no current item to reply to, so replyToNews would fail on
	 * get(currentIndex).
	 */
	public void onClick(View v) {
		if (activity.newsList.size() == 0) { //没有数据 不处理按钮
			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_NO_DATA));
		} else {
			activity.replyToNews();
		}
	}
}
