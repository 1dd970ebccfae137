/*
 * Handles the login that ListResponseCallback starts when the list reply has stat no. After a
 * successful login it resends the same list request, counting that as one retry, until retryCount
 * reaches AppConstants.MAX_RETRY_COUNT. An unknown user, an unreadable reply or a network failure
 * each show a message instead.
 */
package com.soltabex.ZCHelper.IPList;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class ListLoginCallback extends AsyncHttpResponseHandler {
	final ListResponseCallback callback;
	/**
	 * page and pageSize are the beginNo and recordCount of the refused request; they go back to
	 * requestRecords unchanged.
	 */
	private final int page;
	private final int pageSize;

	ListLoginCallback(ListResponseCallback callback, int page, int pageSize) {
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
			if (json.getString("stat").equals("ok")) {
				// The login counts as one retry, so a request that is still refused stops at the limit.
				if (callback.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
					AppHelper.showMessage(callback.activity, callback.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
				} else {
					callback.activity.retryCount++;
					callback.activity.requestRecords(page, pageSize);
				}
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
		// No retry here: a network failure during login ends the attempt with a message.
		callback.activity.progressDialog.hide();
		AppHelper.showMessage(callback.activity, callback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
}
