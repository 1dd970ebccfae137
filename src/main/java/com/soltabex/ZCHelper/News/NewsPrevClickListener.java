package com.soltabex.ZCHelper.News;

import android.view.View;

class NewsPrevClickListener implements
    View.OnClickListener {
	final NewsActivity activity;
	NewsPrevClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pages back through the fetched news.
	 */
	public void onClick(View v) {
		activity.previousPage();
	}
}
