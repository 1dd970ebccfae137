/*
 * Click handler that forwards a press to the activity's prevPage.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class VisitPrevPageClickListener implements View.OnClickListener {
    final VisitActivity activity;

    VisitPrevPageClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.prevPage();
    }
}
