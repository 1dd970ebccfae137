/*
 * Opens the detail screen for the record whose ipRecords index is stored as a string tag on the
 * clicked IP cell.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

import com.soltabex.model.IpRecord;

class IpItemClickListener implements View.OnClickListener{
	final IPListActivity activity;
	
	IpItemClickListener(IPListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		int ipRecordIndex = Integer.parseInt((String) v.getTag());
		IpRecord ipRecord = (IpRecord) activity.ipRecords.get(ipRecordIndex);
		activity.openDetail(ipRecord);	
	}
}
