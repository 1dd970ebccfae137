/*
 * Click handler that asks the visitors screen it holds to show its previous page of results.
 */
package com.soltabex.ZCHelper.Visitors;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
	final VisitorsActivity activity;

	PrevPageClickListener(VisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.prevPage();
	}
}
