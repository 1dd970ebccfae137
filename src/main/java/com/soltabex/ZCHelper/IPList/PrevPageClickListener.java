/*
 * Forwards a tap to prevPage on the IPListActivity it was built with, adding no checks of its own.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {

    final IPListActivity activity;

    PrevPageClickListener(IPListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prevPage();
    }
}
