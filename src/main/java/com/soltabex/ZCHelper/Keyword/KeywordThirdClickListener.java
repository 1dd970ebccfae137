package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class KeywordThirdClickListener implements View.OnClickListener {
	final KeywordActivity activity;
	KeywordThirdClickListener(KeywordActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Moves the keyword list back one page.
	 */
	public void onClick(View v) {
		activity.previousPage();
	}
}
