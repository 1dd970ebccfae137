/*
 * Opens the detail screen for the row whose area cell was tapped.
 */
package com.soltabex.ZCHelper.Visitors;

import android.view.View;

import com.soltabex.model.IpRecord;

class AreaClickListener implements View.OnClickListener {

	final VisitorsActivity activity;
	
	AreaClickListener(VisitorsActivity act) {
		this.activity = act;
	}
	
	
	@Override
	public void onClick(View v) {
		String ipRecordTag = (String) v.getTag();
		// The tag holds the record's position in ipList, as written by addIpRow.
		int ipRecordIndex = Integer.parseInt(ipRecordTag);
		activity.openIpDetail((IpRecord) activity.ipList.get(ipRecordIndex));
	}

}
