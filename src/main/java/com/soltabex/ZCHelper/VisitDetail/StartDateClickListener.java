/*
 * Click handler that asks the activity to show its managed dialog with id 0.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {
    final VisitActivity activity;

    StartDateClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDialog(0);
    }
}
