/*
 * Click handler that forwards a press on the detail screen to the activity's goHome.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class VisitDetailHomeClickListener implements View.OnClickListener {
    final VisitDetailActivity activity;

    VisitDetailHomeClickListener(VisitDetailActivity visitDetailActivity) {
        activity = visitDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.goHome();
    }
}
