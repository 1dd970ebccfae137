/*
 * Tap handler for the previous button; SRecActivity.previousPage redraws from records already
 * held.
 */
package com.soltabex.ZCHelper.SRec;

import android.view.View;

class PrevClickListener
    implements View.OnClickListener {

    final SRecActivity activity;

    PrevClickListener(SRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.previousPage();
    }
}
