/*
 * Click handler that asks the visitors screen to show dialog 0; the end-date listener asks for 1.
 */
package com.soltabex.ZCHelper.Visitors;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {
	final VisitorsActivity activity;

	StartDateClickListener(VisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(0);
	}
}
