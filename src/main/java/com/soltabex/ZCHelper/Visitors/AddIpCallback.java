/*
 * Sends the outcome of an add-IP request back to VisitorsActivity as a message, or starts a
 * re-login or a retry. The server's "alert" value picks the message. The retry count and the
 * progress dialog belong to the activity, so this handler shares them with every other request
 * that the activity makes.
 */
package com.soltabex.ZCHelper.Visitors;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Handles the reply to addIp. If stat is "no", it logs in again and retries through
 * AddIpLoginCallback. A parse error leads to a retry until retryCount reaches
 * AppConstants.MAX_RETRY_COUNT.
 */
class AddIpCallback extends AsyncHttpResponseHandler {
	final VisitorsActivity activity;
	private final String ip;
	
	AddIpCallback(VisitorsActivity act, String ip) {
		this.activity = act;
		this.ip = ip;
	}
	
	@Override
	public void onSuccess(String response) {
		System.out.println(response);
		// The dialog is hidden before parsing so that every path below starts from a closed
		// dialog. The re-login branch opens it again.
		activity.progressDialog.hide();
		try {
			JSONObject jsonObj = new JSONObject(response);
			// Only the alert values "err", "ok" and "exist" show a message. Any other alert value
			// ends the request silently.
			if (jsonObj.getString("stat").equals("ok")) {

				JSONObject metaDataObj = jsonObj.getJSONObject("data");
				if (metaDataObj.getString("alert").equals("err")) {
					AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_SEND_FAIL));
				} else if (metaDataObj.getString("alert").equals("ok")) {
					AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_SEND_SUCCESS));
				} else if (metaDataObj.getString("alert").equals("exist")) {
					AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_ALREADY_EXIST));
				}
			} else if (jsonObj.getString("stat").equals("no")) {
				// The login request sends the user name and leaves userid empty, unlike addIp,
				// which sends the stored userId.
				RequestParams params = new RequestParams();
				params.put("username", AppHelper.userName);
				params.put("userpass", AppHelper.encodePassword(AppHelper.password)); 
				params.put("userid", "");

				// The dialog is shown again because the login is a new request, and its callback
				// hides the dialog when it finishes.
				activity.progressDialog.show();
				String requestUrl = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
				AppHelper.httpClient.post(requestUrl, params,
						new AddIpLoginCallback(this, ip));
			}
		} catch (Exception e) {
			// The check uses equality on a counter that starts at 0. With MAX_RETRY_COUNT 3,
			// failures raise the count to 1, 2 and 3, and the next failure shows the error, so
			// four requests are made in all.
			if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
				// retry fails
				AppHelper.showMessage(activity, activity.getResources().getString(
						R.string.STR_OPERATION_FAILED));
			} else {
				activity.retryCount++;
				activity.addIp(ip);
			}
		}
	}

	// when the request failed
	@Override
	public void onFailure(Throwable error, String content) {
		// A transport failure counts toward the same limit as a parse error.
		activity.progressDialog.hide();
		if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
			// retry fails
			AppHelper.showMessage(activity, activity.getResources().getString(
					R.string.STR_OPERATION_FAILED));
		} else {
			activity.retryCount++;
			activity.addIp(ip);
		}
	}
}
