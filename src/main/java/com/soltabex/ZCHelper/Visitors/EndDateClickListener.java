/*
 * Click handler that asks the visitors screen to show dialog 1; the start-date listener asks for
 * 0.
 */
package com.soltabex.ZCHelper.Visitors;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {
	final VisitorsActivity activity;

	EndDateClickListener(VisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
