/*
 * Click handler that clears the cached records and paging state, then reloads from the start.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;

import com.soltabex.common.AppHelper;

class ResetClickListener implements View.OnClickListener {
    final VisitActivity activity;

    ResetClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.totalCount = 0;
        this.activity.pageStart = 0;
        this.activity.records.clear();
        this.activity.retryCount = 0;
        // The fetch begins at 1, not at the zeroed pageStart, and uses the shared page size.
        this.activity.fetchRecords(1, AppHelper.pageSize);
    }
}
