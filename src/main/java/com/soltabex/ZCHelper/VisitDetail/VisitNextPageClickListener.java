/*
 * Click handler that forwards a press to the activity's nextPage.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class VisitNextPageClickListener implements View.OnClickListener {
    final VisitActivity activity;

    VisitNextPageClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.nextPage();
    }
}
