package com.soltabex.ZCHelper.Visitors;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Handles the re-login started by AddIpCallback. On success it counts a retry and repeats
 * the add for the same IP.
 */
class AddIpLoginCallback extends AsyncHttpResponseHandler {
	final AddIpCallback parent;
	private final String ip;
	
	AddIpLoginCallback(AddIpCallback parent, String ip) {
		this.parent = parent;
		this.ip = ip;
	}
	
	
	@Override
	public void onSuccess(String response) {
		System.out.println(response);
		try {
			// Hides the dialog that AddIpCallback showed before the login, whatever the outcome.
			this.parent.activity.progressDialog.hide();
			JSONObject jsonObj = new JSONObject(response);
			if (jsonObj.getString("stat").equals("ok")) {
				// The login counts as one retry, so a request that is still refused stops at the limit.
				if (parent.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
					AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
				} else {
					parent.activity.retryCount++;
					parent.activity.addIp(ip);
				}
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
		// A failed login request is not retried, unlike the add itself.
		parent.activity.progressDialog.hide();
		AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));

	}
}
