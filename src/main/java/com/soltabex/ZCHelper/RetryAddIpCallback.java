/*
 * Handles the reply to the re-login that AddIpResponseCallback sends when an add-IP request
 * returns stat "no". On stat "ok" it calls the original IpLongClickListener's onLongClick with the
 * same view, which opens the confirmation dialog again so the user can resend. On "no" it reports
 * an unknown user, and parse or network errors report a login failure.
 */
package com.soltabex.ZCHelper;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soltabex.common.AppHelper;

import org.json.JSONObject;

class RetryAddIpCallback extends AsyncHttpResponseHandler {
	final AddIpResponseCallback parent;
	private final View view;

	RetryAddIpCallback(AddIpResponseCallback parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onSuccess(String data) {
		System.out.println(data);
		try {
			// The chain parent.parent.parent walks back to the IpLongClickListener, whose activity
			// owns the progress dialog.
			parent.parent.parent.activity.progressDialog.hide();
			JSONObject object = new JSONObject(data);
			if (object.getString("stat").equals("ok")) {
				parent.parent.parent.onLongClick(view);
			}
			else if (object.getString("stat").equals("no")) {
				AppHelper.showMessage(parent.parent.parent.activity, parent.parent.parent.activity.getResources().getString(R.string.STR_NO_USER));
			}
		}
		catch (Exception e) {
			parent.parent.parent.activity.progressDialog.hide();
			e.printStackTrace();
			AppHelper.showMessage(parent.parent.parent.activity, parent.parent.parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		}
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		parent.parent.parent.activity.progressDialog.hide();
		AppHelper.showMessage(parent.parent.parent.activity, parent.parent.parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
}
