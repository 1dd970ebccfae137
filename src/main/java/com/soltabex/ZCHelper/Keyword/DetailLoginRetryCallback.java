/*
 * Receives the reply to the re-login that DetailRequestCallback posts, then either resubmits the
 * record through KeywordDetailActivity.submitRecord or shows a message. It reaches the activity
 * through its parent callback and shares that activity's retryCount with DetailRequestCallback, so
 * logins and network resends draw on one counter. Every path hides the progress dialog that
 * DetailRequestCallback showed for the login.
 */
package com.soltabex.ZCHelper.Keyword;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Handles the login sent after the server answered "no". A successful login counts one retry
 * and sends the same record again.
 */
class DetailLoginRetryCallback extends AsyncHttpResponseHandler {
	final DetailRequestCallback parentCallback;
	private final String ip;
	/**
	 * Passed back unchanged to submitRecord, where true sends type "2" and false sends type "1".
	 */
	private final boolean ckOrip;

	DetailLoginRetryCallback(DetailRequestCallback parentCallback, String ip, boolean ckOrip) {
		this.parentCallback = parentCallback;
		this.ip = ip;
		this.ckOrip = ckOrip;
	}

	@Override
	public void onSuccess(String content) {
		System.out.println(content);
		try {
			this.parentCallback.activity.progressDialog.hide();
			
			// A "stat" other than "ok" or "no" shows nothing, while bad JSON or a missing "stat"
			// key throws into the catch and shows the login-failed message.
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getString("stat")
					.equals("ok")) {
				// The login counts as one retry, so a request that is still refused stops at the limit.
				if (this.parentCallback.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
					AppHelper.showMessage(this.parentCallback.activity, this.parentCallback.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
				} else {
					this.parentCallback.activity.retryCount++;
					this.parentCallback.activity.submitRecord(ip, ckOrip);
				}
			} else {
				if (jsonObject.getString("stat")
						.equals("no")) {
					AppHelper.showMessage(this.parentCallback.activity,
							this.parentCallback.activity.getResources()
									.getString(R.string.STR_NO_USER));
				}
			}

		} catch (Exception ex) {
			this.parentCallback.activity.progressDialog.hide();
			
			ex.printStackTrace();
			AppHelper.showMessage(this.parentCallback.activity,
					this.parentCallback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		this.parentCallback.activity.progressDialog.hide();
		
		AppHelper.showMessage(this.parentCallback.activity,
				this.parentCallback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
}
