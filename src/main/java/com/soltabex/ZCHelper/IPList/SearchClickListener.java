/*
 * Starts a fresh search on a tap. It zeroes the activity's total, page offset and retry count and
 * empties its cached records, then requests one page of AppHelper.pageSize records from record 1.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

import com.soltabex.common.AppHelper;

class SearchClickListener implements View.OnClickListener {

    final IPListActivity activity;

    SearchClickListener(IPListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.totalCount = 0;
        activity.pageOffset = 0;
        activity.ipRecords.clear();
        activity.retryCount = 0;

        activity.requestRecords(1, AppHelper.pageSize);
    }
}
