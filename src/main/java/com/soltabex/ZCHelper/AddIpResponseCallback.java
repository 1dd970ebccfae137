/*
 * Interprets the server's reply to an add-IP request and tells the user the outcome. A reply with
 * stat "ok" carries a data.alert field, and each of its values err, ok and exist maps to its own
 * message. A reply with stat "no" triggers a fresh login using the stored user name and password.
 * RetryAddIpCallback handles that login reply with the same view, so the request can be confirmed
 * again.
 */
package com.soltabex.ZCHelper;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;

import org.json.JSONObject;

class AddIpResponseCallback extends AsyncHttpResponseHandler {
	final AddIpConfirmListener parent;
	private final View view;

	AddIpResponseCallback(AddIpConfirmListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onSuccess(String data) {
		System.out.println(data);
		// The dialog is hidden before parsing so it is down on every branch, including a parse
		// error; the re-login branch shows it again for its own request.
		parent.parent.activity.progressDialog.hide();
		try {
			JSONObject object = new JSONObject(data);
			// A stat other than ok or no, or an alert outside the three known values, ends with no
			// message shown.
			if (object.getString("stat").equals("ok")) {
				JSONObject dataJson = object.getJSONObject("data");
				if (dataJson.getString("alert").equals("err")) {
					AppHelper.showMessage(parent.parent.activity, parent.parent.activity.getResources().getString(R.string.STR_SEND_FAIL));
				}
				else if (dataJson.getString("alert").equals("ok")) {
					AppHelper.showMessage(parent.parent.activity, parent.parent.activity.getResources().getString(R.string.STR_SEND_SUCCESS));
				}
				else if (dataJson.getString("alert").equals("exist")) {
					AppHelper.showMessage(parent.parent.activity, parent.parent.activity
							.getResources().getString(R.string.STR_ALREADY_EXIST));
				}
			}
			else if (object.getString("stat").equals("no")) {
				RequestParams params = new RequestParams();
				params.put("username", AppHelper.userName);
				params.put("userpass", AppHelper.encodePassword(AppHelper.password));
				params.put("userid", "");
				parent.parent.activity.progressDialog.show();
				String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
				AppHelper.httpClient.post(url, params, new RetryAddIpCallback(this, view));
			}
		}
		catch (Exception e) {
			AppHelper.showMessage(parent.parent.activity, parent.parent.activity.getResources().getString(R.string.STR_SEND_FAIL));
		}
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		parent.parent.activity.progressDialog.hide();
		AppHelper.showMessage(parent.parent.activity, parent.parent.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
	}
}
