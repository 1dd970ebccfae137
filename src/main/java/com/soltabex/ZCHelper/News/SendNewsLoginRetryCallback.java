/*
 * Handles the automatic login started by SendNewsCallback after the server refused a send. A
 * successful login resends through sendNews if retryCount is still below MAX_RETRY_COUNT; a
 * refused login shows the no-user message, and a failed or unparseable login shows the
 * login-failed message. Unlike the news list path, nothing is rolled back, because sending moves
 * no index.
 */
package com.soltabex.ZCHelper.News;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class SendNewsLoginRetryCallback extends AsyncHttpResponseHandler {
	/**
	 * Held only to reach the activity.
	 */
	final SendNewsCallback parentCallback;

	SendNewsLoginRetryCallback(SendNewsCallback callback) {
		parentCallback = callback;
	}
	
	@Override
    public void onSuccess(String response) {
		System.out.println(response);
        try {
        	// Hidden first, so every branch leaves it closed unless sendNews shows it again.
        	parentCallback.activity.progressDialog.hide();
        	JSONObject jsonRes = new JSONObject(response);
        	if (jsonRes.getString("stat").equals("ok")) {
        		//登录成功，重新发送
        		// on the same retry count, so a send that keeps refusing good logins ends at the limit
        		if (parentCallback.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
        			AppHelper.showMessage(parentCallback.activity, parentCallback.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
        		} else {
        			parentCallback.activity.retryCount++;
        			// Resends whatever the form holds now, after validating it again.
        			parentCallback.activity.sendNews();
        		}
        	}
        	else if (jsonRes.getString("stat").equals("no")) {
        		// Credentials rejected: the attempt ends without counting a retry.
        		AppHelper.showMessage(parentCallback.activity, parentCallback.activity.getResources().getString(R.string.STR_NO_USER));
        	}
        } catch(Exception e) {
        	parentCallback.activity.progressDialog.hide();
        	e.printStackTrace();
        	AppHelper.showMessage(parentCallback.activity, parentCallback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
		// Network failure of the login itself ends the attempt; retryCount is left as it was.
		parentCallback.activity.progressDialog.hide(); 
		AppHelper.showMessage(parentCallback.activity, parentCallback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
}
