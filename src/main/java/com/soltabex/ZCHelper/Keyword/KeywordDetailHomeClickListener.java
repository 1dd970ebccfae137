/*
 * Routes clicks on its view to KeywordDetailActivity.goHome; the view argument is not used.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class KeywordDetailHomeClickListener implements View.OnClickListener {
	final KeywordDetailActivity activity;
	KeywordDetailHomeClickListener(KeywordDetailActivity activity) {
		this.activity = activity;
	}

	
	/**
	 * Jumps to the home screen.
	 */
	public void onClick(View v) {
		activity.goHome();
	}
}
