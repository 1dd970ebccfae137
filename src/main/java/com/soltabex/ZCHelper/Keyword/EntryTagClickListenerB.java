package com.soltabex.ZCHelper.Keyword;

import android.view.View;

/**
 * Works like EntryTagClickListener: the tag must be a string holding a valid index into records.
 */
class EntryTagClickListenerB implements View.OnClickListener {
    final KeywordActivity activity;

    EntryTagClickListenerB(KeywordActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = Integer.parseInt((String) v.getTag());
        
        this.activity.openDetail(this.activity.records.get(index));
    }
}
