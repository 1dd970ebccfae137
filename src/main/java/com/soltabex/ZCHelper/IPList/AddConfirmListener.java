/*
 * Handles the Yes button of the add-IP dialog by posting the tapped view's text as ipck, with the
 * stored user id and encoded password, to the add-IP path. AddIpCallback handles the reply and
 * keeps this listener to reach the activity.
 */
package com.soltabex.ZCHelper.IPList;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.soltabex.common.AppHelper;
import com.soltabex.common.AppConstants;
import com.loopj.android.http.RequestParams;

class AddConfirmListener implements DialogInterface.OnClickListener{
	private final View view;
	final IPListActivity activity;
	
	AddConfirmListener(IPListActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.show();
		
		// The view comes from showAddConfirm, so its text is the IP to add.
		TextView item = (TextView) view;
		
		RequestParams rp = new RequestParams();
		rp.put("userid", AppHelper.userId);
		rp.put("userpass", AppHelper.encodePassword(AppHelper.password));
		rp.put("ipck", item.getText().toString());
		rp.put("type", "2");

		String url = AppHelper.getServerUrl() + AppConstants.ADD_IP_PATH;
		System.out.println("URL = " + url);

		activity.progressDialog.show();
		AppHelper.httpClient.post(url, rp, new AddIpCallback(this, view));	
	}
}
