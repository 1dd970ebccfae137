package com.soltabex.ZCHelper.Keyword;

import android.view.View;
import android.widget.TextView;

/**
 * Copies the text of the long-pressed view. It returns false so the press is not marked as
 * consumed.
 */
class LongClickCopyListener implements View.OnLongClickListener {
	final KeywordActivity activity;

    LongClickCopyListener(KeywordActivity activity) {
    	this.activity = activity;
    }

	@Override
	public boolean onLongClick(View v) {
		activity.confirmAddDialog(((TextView)v).getText().toString());
		return false;
	}

}
