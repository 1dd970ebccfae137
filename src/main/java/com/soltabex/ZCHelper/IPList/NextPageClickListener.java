/*
 * Forwards a tap to nextPage on the IPListActivity it was built with, adding no checks of its own.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

    final IPListActivity activity;

    NextPageClickListener(IPListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nextPage();
    }
}
