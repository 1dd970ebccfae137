/*
 * Handles the Yes button of the add-IP confirmation dialog by posting the long-pressed text to the
 * server as an IP entry. It reads the user id and password from AppHelper's shared static fields,
 * so a successful login must have set them first. It hands the reply to AddIpResponseCallback
 * along with the same view.
 */
package com.soltabex.ZCHelper;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;

class AddIpConfirmListener implements DialogInterface.OnClickListener {
	final IpLongClickListener parent;
	private final View view;

	AddIpConfirmListener(IpLongClickListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.progressDialog.show();
		TextView textView = (TextView) view;
		RequestParams params = new RequestParams();
		params.put("userid", AppHelper.userId);
		params.put("userpass", AppHelper.encodePassword(AppHelper.password));
		// The view is the TextView that was long-pressed, and its text is sent unchanged as the
		// ipck value.
		params.put("ipck", textView.getText().toString());
		params.put("type", "2");
		String url = AppHelper.getServerUrl() + AppConstants.ADD_IP_PATH;
		System.out.println("URL = " + url);
		parent.activity.progressDialog.show();
		AppHelper.httpClient.post(url, params, new AddIpResponseCallback(this, view));
	}
}
