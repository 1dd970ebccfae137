package com.soltabex.ZCHelper.IPList;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppHelper;
import com.soltabex.http.HttpCallback;

import org.json.JSONObject;

class RetryLoginCallback extends HttpCallback {
	final ListResponseCallback callback;
	private final int page;
	private final int pageSize;

	RetryLoginCallback(ListResponseCallback callback, int page, int pageSize) {
		this.callback = callback;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void onSuccess(String response) {
		System.out.println(response);
		try {
			callback.activity.progressDialog.hide();
			JSONObject json = new JSONObject(response);
			// The count is reset so the page request sent again after login gets a full set of
			// retries of its own.
			if (json.getString("stat").equals("ok")) {
				callback.activity.retryCount = 0;
				callback.activity.requestRecords(page, pageSize);
			} else if (json.getString("stat").equals("no")) {
				AppHelper.showMessage(callback.activity, callback.activity.getResources().getString(R.string.STR_NO_USER));
			}
		} catch (Exception e) {
			callback.activity.progressDialog.hide();
			e.printStackTrace();
			AppHelper.showMessage(callback.activity, callback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		}
	}

	@Override
	public void onFailure(Throwable t, String error) {
		callback.activity.progressDialog.hide();
		AppHelper.showMessage(callback.activity, callback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
}
