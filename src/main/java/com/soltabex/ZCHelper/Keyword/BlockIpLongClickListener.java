/*
 * On a long press, reads the pressed TextView's text as an IP and passes it to the activity's
 * confirmAddDialog.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;
import android.widget.TextView;

class BlockIpLongClickListener implements View.OnLongClickListener {
	final KeywordActivity activity;

    BlockIpLongClickListener(KeywordActivity activity) {
    	this.activity = activity;
    }

	@Override
	public boolean onLongClick(View v) {
		activity.confirmAddDialog(((TextView)v).getText().toString());
		// Returning false reports the long press as not consumed.
		return false;
	}

}
