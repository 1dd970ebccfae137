/*
 * Handles the login reply by first storing or clearing the saved password according to
 * rememberPassword, then always saving the user name before reading stat. On "ok" it copies the
 * typed credentials and the returned user id into AppHelper's static fields for later requests,
 * then replaces this screen with MainActivity. On "no" it reports an unknown user without
 * retrying. Errors retry through activity.login(), counted in activity.counter.
 */
package com.soltabex.ZCHelper;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;

import org.json.JSONObject;

class LoginResponseCallback extends AsyncHttpResponseHandler {
	final LoginActivity activity;

	LoginResponseCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		System.out.println(data);
		try {
			if (activity.rememberPassword) {
				activity.saveUserPass();
			}
			else {
				activity.deleteUserPass();
			}
			activity.saveUsername();
			activity.progressDialog2.hide();
			JSONObject object = new JSONObject(data);
			if (object.getString("stat").equals("ok")) {
				AppHelper.userName = activity.usernameInput.getText().toString();
				AppHelper.password = activity.passwordInput.getText().toString();
				AppHelper.userId = object.getString("userid");
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			else if (object.getString("stat").equals("no")) {
				AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_NO_USER));
			}
			else if (object.getString("stat").equals("err")) {
				// With a limit of 3 and a counter at 0, three more login attempts are made before
				// the failure message appears.
				if (activity.counter == AppConstants.MAX_RETRY_COUNT) {
					AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_LOGIN_FAILED));
				}
				else {
					activity.counter++;
					activity.login();
				}
			}
		}
		catch (Exception e) {
			activity.progressDialog2.hide();
			e.printStackTrace();
			if (activity.counter == AppConstants.MAX_RETRY_COUNT) {
				AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_LOGIN_FAILED));
			}
			else {
				activity.counter++;
				activity.login();
			}
		}
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		activity.progressDialog2.hide();
		// Network failures share the same counter, so err replies, parse errors and failures
		// together spend one retry budget.
		if (activity.counter == AppConstants.MAX_RETRY_COUNT) {
			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_NETSTATE_ERROR));
		}
		else {
			activity.counter++;
			activity.login();
		}
	}
}
