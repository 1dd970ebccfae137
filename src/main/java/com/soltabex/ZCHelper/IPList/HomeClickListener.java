/*
 * Home button handler; it calls goHome, which finishes the activity.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

class HomeClickListener implements View.OnClickListener{
	final IPListActivity activity;
	
	HomeClickListener(IPListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.goHome();
	}
}
