/*
 * Click handler that asks the activity to show its managed dialog with id 1.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {
    final VisitActivity activity;

    EndDateClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showDialog(1);
    }
}
