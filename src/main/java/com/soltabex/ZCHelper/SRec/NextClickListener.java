/*
 * Tap handler for the next button; SRecActivity.nextPage either shifts the view or fetches more
 * records.
 */
package com.soltabex.ZCHelper.SRec;

import android.view.View;

class NextClickListener
    implements View.OnClickListener {

    final SRecActivity activity;    


    NextClickListener(SRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.nextPage();
    }
}
