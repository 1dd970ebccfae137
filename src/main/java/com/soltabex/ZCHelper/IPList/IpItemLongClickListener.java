/*
 * A long press on an IP cell resets retryCount, then asks the user to confirm adding that IP.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

class IpItemLongClickListener implements View.OnLongClickListener{
	final IPListActivity activity;
	
	IpItemLongClickListener(IPListActivity activity) {
		this.activity = activity;
	}
	
	public boolean onLongClick(View v) {
		activity.retryCount = 0;
		activity.showAddConfirm(v);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
