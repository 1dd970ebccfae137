/*
 * Each click on its view asks KeywordActivity to step back one page.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class KeywordPrevPageClickListener implements View.OnClickListener {
	final KeywordActivity activity;
	KeywordPrevPageClickListener(KeywordActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.previousPage();
	}
}
