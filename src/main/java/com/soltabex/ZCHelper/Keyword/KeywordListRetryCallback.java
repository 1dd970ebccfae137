/*
 * Receives the reply to the login that KeywordListCallback posts after a "no" answer. On "ok" it
 * asks the activity through requestPage for the same page index and size again, and on "no" it
 * shows a no-user message. Bad JSON, a missing "stat" or a network failure shows the login-failed
 * message, and each path hides the progress dialog first.
 */
package com.soltabex.ZCHelper.Keyword;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class KeywordListRetryCallback extends AsyncHttpResponseHandler {
    final KeywordListCallback parentCallback;
	private final int pageIndex;
	private final int pageSize;

    KeywordListRetryCallback(KeywordListCallback parentCallback, int pageIndex, int pageSize) {
    	this.parentCallback = parentCallback;
    	this.pageIndex = pageIndex;
    	this.pageSize = pageSize;
    }

	@Override
	public void onSuccess(String content) {
		System.out.println(content);
		try {
			this.parentCallback.activity.progressDialog.hide();
			
			// A "stat" other than "ok" or "no" shows nothing.
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getString("stat")
					.equals("ok")) {
				this.parentCallback.activity.requestPage(this.pageIndex, this.pageSize);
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
