/*
 * Opens the IP detail screen for a tapped IP cell; the record's IP is sent as the "ckip" extra.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.IPDetailActivity;
import com.soltabex.model.IpRecord;

class VisitItemClickListener implements View.OnClickListener{
	final VisitActivity activity;
	
	VisitItemClickListener(VisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the record's index in the activity's records list.
		int row = Integer.parseInt((String) v.getTag());
		IpRecord record = (IpRecord) activity.records.get(row);
		Intent intent = new Intent(activity, IPDetailActivity.class);
		intent.putExtra("ckip", record.ip);
		intent.putExtra("isckip", true);
		activity.startActivity(intent);
	}

}
