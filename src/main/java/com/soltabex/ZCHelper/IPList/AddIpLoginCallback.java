/*
 * Handles the login that AddIpCallback starts after a stat of no. On ok it reopens the add
 * confirmation for the same view, so the user resubmits. On no it reports an unknown user. A parse
 * error or a network failure reports that the login failed.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class AddIpLoginCallback extends AsyncHttpResponseHandler {
	final AddIpCallback callback;
	private final View view;

	AddIpLoginCallback(AddIpCallback callback, View view) {
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void onSuccess(String response) {
		System.out.println(response);
		try {
			// The dialog is hidden before parsing, and hidden again in the catch block, so it is
			// gone on every path.
			callback.confirmListener.activity.progressDialog.hide();
			JSONObject json = new JSONObject(response);
			if (json.getString("stat").equals("ok")) {
				// retryCount is left as it is, so the count from the add attempts carries over.
				callback.confirmListener.activity.showAddConfirm(view);
			}
			else if (json.getString("stat").equals("no")) {
				AppHelper.showMessage(callback.confirmListener.activity, callback.confirmListener.activity.getResources().getString(R.string.STR_NO_USER));
			}
		} 
		catch (Exception e) {
			callback.confirmListener.activity.progressDialog.hide();
			e.printStackTrace();
			AppHelper.showMessage(callback.confirmListener.activity, callback.confirmListener.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		}
	}

	@Override
	public void onFailure(Throwable t, String error) {
		callback.confirmListener.activity.progressDialog.hide();
		AppHelper.showMessage(callback.confirmListener.activity, callback.confirmListener.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
}
