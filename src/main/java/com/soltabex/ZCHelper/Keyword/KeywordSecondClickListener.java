package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class KeywordSecondClickListener implements View.OnClickListener {
	final KeywordActivity activity;
	KeywordSecondClickListener(KeywordActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Closes the keyword screen through its finish path.
	 */
	public void onClick(View v) {
		activity.finishActivity();
	}
}
