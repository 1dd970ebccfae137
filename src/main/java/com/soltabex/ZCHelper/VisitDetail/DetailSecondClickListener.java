package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

/**
 * Home action of the visit detail screen.
 */
class DetailSecondClickListener implements View.OnClickListener {
    final VisitDetailActivity activity;

    DetailSecondClickListener(VisitDetailActivity visitDetailActivity) {
        activity = visitDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.goHome();
    }
}
