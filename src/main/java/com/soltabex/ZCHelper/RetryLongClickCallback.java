/*
 * Handles a login reply for an IPDetailAddResponseCallback in the same way RetryAddIpCallback
 * does. On stat "ok" it calls onLongClick with the stored view on the object reached through
 * holder.owner.owner. On "no" it shows the unknown-user message, and a parse error or network
 * failure hides the progress dialog and shows the login-failed message.
 */
package com.soltabex.ZCHelper;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soltabex.common.AppHelper;

import org.json.JSONObject;

class RetryLongClickCallback extends AsyncHttpResponseHandler {
	final IPDetailAddResponseCallback holder;
	private final View view;

	RetryLongClickCallback(IPDetailAddResponseCallback holder, View view) {
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void onSuccess(String data) {
		System.out.println(data);
		try {
			// The dialog is hidden before parsing so it is down on every outcome, including an
			// unrecognised stat that shows nothing.
			holder.owner.owner.activity.progressDialog.hide();
			JSONObject object = new JSONObject(data);
			if (object.getString("stat").equals("ok")) {
				holder.owner.owner.onLongClick(view);
			}
			else if (object.getString("stat").equals("no")) {
				AppHelper.showMessage(holder.owner.owner.activity, holder.owner.owner.activity.getResources().getString(R.string.STR_NO_USER));
			}
		}
		catch (Exception e) {
			holder.owner.owner.activity.progressDialog.hide();
			e.printStackTrace();
			AppHelper.showMessage(holder.owner.owner.activity, holder.owner.owner.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		}
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		holder.owner.owner.activity.progressDialog.hide();
		AppHelper.showMessage(holder.owner.owner.activity, holder.owner.owner.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
}
