package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class KeywordDetailNextClickListener implements View.OnClickListener {
	final KeywordDetailActivity activity;
	KeywordDetailNextClickListener(KeywordDetailActivity activity) {
		this.activity = activity;
	}

	
	/**
	 * Despite the name, this jumps to the home screen.
	 */
	public void onClick(View v) {
		activity.goHome();
	}
}
