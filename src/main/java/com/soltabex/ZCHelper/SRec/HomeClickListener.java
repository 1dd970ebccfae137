/*
 * Tap handler for the home button; it closes the screen through SRecActivity.returnHome.
 */
package com.soltabex.ZCHelper.SRec;

import android.view.View;

class HomeClickListener
    implements View.OnClickListener {

    final SRecActivity activity;

    HomeClickListener(SRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.returnHome();
    }
}
