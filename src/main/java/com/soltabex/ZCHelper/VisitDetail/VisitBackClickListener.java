/*
 * Click handler that forwards a back-button press to the activity's goBack.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class VisitBackClickListener implements View.OnClickListener {
    final VisitActivity activity;

    VisitBackClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
