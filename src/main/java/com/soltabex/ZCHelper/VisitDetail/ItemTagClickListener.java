/*
 * Click handler that reads a position from the clicked view's String tag and opens the detail at
 * it.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

class ItemTagClickListener implements View.OnClickListener {
    final VisitActivity activity;

    ItemTagClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null or non-numeric tag throws NumberFormatException.
        int i = Integer.parseInt((String) view.getTag());
        this.activity.openDetailAt(i);
    }
}
