/*
 * Any click on its view closes KeywordActivity through its finishActivity method.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class KeywordHomeClickListener implements View.OnClickListener {
	final KeywordActivity activity;
	KeywordHomeClickListener(KeywordActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finishActivity();
	}
}
