/*
 * Click handler that hands the click on to closeActivity of the visitors screen given to its
 * constructor.
 */
package com.soltabex.ZCHelper.Visitors;

import android.view.View;

/**
 * Closes the screen.
 */
class HomeClickListener implements View.OnClickListener {
	final VisitorsActivity activity;

	HomeClickListener(VisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
