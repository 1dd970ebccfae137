/*
 * Asks the held IPListActivity to show its managed dialog with id 1 when the view is tapped.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {

    final IPListActivity activity;

    EndDateClickListener(IPListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showDialog(1);    // 结束时间 dialog
    }
}
