package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

/**
 * Moves the visit list to the previous page.
 */
class ActionFourClickListener implements View.OnClickListener {
    final VisitActivity activity;

    ActionFourClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.prevPage();
    }
}
