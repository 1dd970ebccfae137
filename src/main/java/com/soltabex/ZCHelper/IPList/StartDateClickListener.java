/*
 * Asks the held IPListActivity to show its managed dialog with id 0 when the view is tapped.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {

    final IPListActivity activity;

    StartDateClickListener(IPListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showDialog(0);    // 开始时间 dialog
    }
}
