package com.soltabex.ZCHelper.Keyword;

import android.view.View;

/**
 * If the tag is missing or not a numeric string, the click throws. The same happens if the index
 * is outside the records list.
 */
class EntryTagClickListener implements View.OnClickListener {
	final KeywordActivity activity;

    EntryTagClickListener(KeywordActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // the view's tag holds the record index as a string
        int index = Integer.parseInt((String) v.getTag());
        this.activity.openDetail(this.activity.records.get(index));
    }
}
