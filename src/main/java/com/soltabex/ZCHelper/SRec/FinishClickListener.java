/*
 * Tap handler for the return button; it closes the screen through SRecActivity.exitScreen.
 */
package com.soltabex.ZCHelper.SRec;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SRecActivity activity;    

    FinishClickListener(SRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.exitScreen();
    }
}
