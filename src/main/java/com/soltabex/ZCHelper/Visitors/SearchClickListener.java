/*
 * Restarts the visitor search: zeroes the total, page offset and retry count, empties the IP list,
 * then loads page 1 with AppHelper.pageSize records.
 */
package com.soltabex.ZCHelper.Visitors;

import android.view.View;

import com.soltabex.common.AppHelper;

class SearchClickListener implements View.OnClickListener {
	final VisitorsActivity activity;

	SearchClickListener(VisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.totalCount = 0;
		activity.pageOffset = 0;
		activity.ipList.clear();
		activity.retryCount = 0;
		activity.loadVisitors(1, AppHelper.pageSize);
	}
}
