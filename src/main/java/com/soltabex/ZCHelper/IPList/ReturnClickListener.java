/*
 * Return button handler; it calls closeActivity, which finishes the activity, just as the back key
 * does.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

class ReturnClickListener implements View.OnClickListener{
	final IPListActivity activity;
	
	ReturnClickListener(IPListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.closeActivity();
	}
}
