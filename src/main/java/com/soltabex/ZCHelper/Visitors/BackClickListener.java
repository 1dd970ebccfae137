/*
 * Closes the visitors screen when the return button is tapped.
 */
package com.soltabex.ZCHelper.Visitors;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final VisitorsActivity activity;
	
	
	BackClickListener(VisitorsActivity act) {
		this.activity = act;
	}
	
	
	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
