/*
 * Each click on its view asks KeywordActivity to show its next page.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class KeywordNextPageClickListener implements View.OnClickListener {
	final KeywordActivity activity;
	KeywordNextPageClickListener(KeywordActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.nextPage();
	}
}
