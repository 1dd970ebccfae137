/*
 * Clicking the view asks the activity to show its managed dialog with id 1 through
 * Activity.showDialog.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {
	final KeywordActivity activity;

    EndDateClickListener(KeywordActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
