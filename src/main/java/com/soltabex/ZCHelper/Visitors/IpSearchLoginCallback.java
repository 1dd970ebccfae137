package com.soltabex.ZCHelper.Visitors;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppHelper;
import com.soltabex.http.HttpCallback;

import org.json.JSONObject;

/**
 * Handles the re-login started by IpSearchCallback. On success it resets retryCount and repeats
 * the search for the same IP.
 */
class IpSearchLoginCallback extends HttpCallback {
	final IpSearchCallback parent;
	private final String ip;
	
	IpSearchLoginCallback(IpSearchCallback parent, String ip) {
		this.parent = parent;
		this.ip = ip;
	}
	
	
	@Override
	public void onSuccess(String response) {
		System.out.println(response);
		try {
			this.parent.activity.progressDialog.hide();
			JSONObject jsonObj = new JSONObject(response);
			if (jsonObj.getString("stat").equals("ok")) {
				// retryCount is reset so the repeated search gets a full set of retries.
				parent.activity.retryCount = 0;
				parent.activity.searchIp(ip);
			} else if (jsonObj.getString("stat").equals("no")) {
				AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_NO_USER));
			}
		} catch (Exception e) {
			parent.activity.progressDialog.hide();
			e.printStackTrace();
			AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		}
	}

	// when the request failed
	@Override
	public void onFailure(Throwable error, String content) {
		parent.activity.progressDialog.hide();
		AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));

	}
}
