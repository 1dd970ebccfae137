package com.soltabex.ZCHelper.Keyword;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Handles the login sent after a query answered "no". On success it asks again for the IP, and
 * the Yes button sends the query again.
 */
class KeywordQueryRetryCallback extends AsyncHttpResponseHandler {
	final KeywordQueryCallback parentCallback;
	private final String ip;

    KeywordQueryRetryCallback(KeywordQueryCallback parentCallback, String ip) {
    	this.parentCallback = parentCallback;
    	this.ip = ip;
    }

	@Override
	public void onSuccess(String content) {
		System.out.println(content);
		try {
			this.parentCallback.activity.progressDialog.hide();
			
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject.getString("stat")
					.equals("ok")) {
				// A successful login opens the confirm dialog again for the IP.
				this.parentCallback.activity.confirmAddDialog(this.ip);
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
