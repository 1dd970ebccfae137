package com.soltabex.ZCHelper.News;

import android.view.View;

class NewsNextClickListener implements
    View.OnClickListener {
	final NewsActivity activity;
	NewsNextClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pages forward, fetching more news if needed.
	 */
	public void onClick(View v) {
		activity.nextPage();
	}
}
