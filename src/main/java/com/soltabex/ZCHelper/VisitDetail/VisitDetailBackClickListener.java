/*
 * Click handler that forwards a back-button press on the detail screen to the activity's goBack.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class VisitDetailBackClickListener implements View.OnClickListener {
    final VisitDetailActivity activity;

    VisitDetailBackClickListener(VisitDetailActivity visitDetailActivity) {
        activity = visitDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
