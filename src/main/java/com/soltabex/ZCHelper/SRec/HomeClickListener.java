package com.soltabex.ZCHelper.SRec;

import android.view.View;

/**
 * Finishes this screen, which also returns home.
 */
class HomeClickListener
    implements android.view.View.OnClickListener {

    final SRecActivity activity;

    HomeClickListener(SRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	activity.returnHome();
    }
}
