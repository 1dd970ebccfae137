/*
 * Click handler that asks the visitors screen it holds to load its next page of results.
 */
package com.soltabex.ZCHelper.Visitors;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
	final VisitorsActivity activity;

	NextPageClickListener(VisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nextPage();
	}
}
