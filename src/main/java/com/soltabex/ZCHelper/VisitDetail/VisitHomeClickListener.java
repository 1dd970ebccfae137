/*
 * Click handler that sends the visit screen it was built with back home through
 * VisitActivity.goHome.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class VisitHomeClickListener implements View.OnClickListener {
    final VisitActivity activity;

    VisitHomeClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goHome();
    }
}
