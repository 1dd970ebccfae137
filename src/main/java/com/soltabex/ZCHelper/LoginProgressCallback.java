/*
 * HTTP callback tied to a LoginActivity that only prints the reply body on success and hides
 * progressDialog2 on failure.
 */
package com.soltabex.ZCHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginProgressCallback extends AsyncHttpResponseHandler {
	final LoginActivity activity;

	LoginProgressCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		System.out.println(data);
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		activity.progressDialog2.hide();
	}
}
