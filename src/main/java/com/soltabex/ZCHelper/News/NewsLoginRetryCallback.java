/*
 * Handles the automatic login started by NewsListCallback when the news request was refused. A
 * successful login reloads the same records, drawing on the same retryCount budget as network
 * failures; a refused login shows the no-user message, and a failed or unparseable one shows the
 * login-failed message. Failure paths call previousPage to return to the item already shown.
 */
package com.soltabex.ZCHelper.News;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class NewsLoginRetryCallback extends AsyncHttpResponseHandler {
	/**
	 * Held only to reach the activity.
	 */
	final NewsListCallback parentCallback;
	private final int beginNo;
	private final int recordCount;

	NewsLoginRetryCallback(NewsListCallback callback, int beginNo, int recordCount) {
		parentCallback = callback;
		this.beginNo = beginNo;
		this.recordCount = recordCount;
	}
	
	@Override
    public void onSuccess(String response) {
		System.out.println(response);
        try {
        	// Hidden before parsing, so every branch below ends with the dialog closed unless
        	// loadNews shows it again.
        	parentCallback.activity.progressDialog.hide();
        	JSONObject jsonRes = new JSONObject(response);
        	if (jsonRes.getString("stat").equals("ok")) {
        		//登录成功，重取数据
        		// on the same retry count, so a list that keeps refusing good logins ends at the limit
        		if (parentCallback.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
        			// Out of retries: report it and step back from the index nextPage advanced.
        			AppHelper.showMessage(parentCallback.activity, parentCallback.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
        			parentCallback.activity.previousPage();
        		} else {
        			parentCallback.activity.retryCount++;
        			// Same beginNo and recordCount as the request that was refused.
        			parentCallback.activity.loadNews(beginNo, recordCount);
        		}
        	}
        	else if (jsonRes.getString("stat").equals("no")) {
        		// The server rejected the stored credentials; no retry and the index stays where
        		// nextPage left it.
        		AppHelper.showMessage(parentCallback.activity, parentCallback.activity.getResources().getString(R.string.STR_NO_USER));
        	}
        } catch(Exception e) {
        	parentCallback.activity.progressDialog.hide();
        	// Also reached when the response is not JSON or has no stat.
        	e.printStackTrace();
        	AppHelper.showMessage(parentCallback.activity, parentCallback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
		// retryCount is left unchanged here.
		parentCallback.activity.progressDialog.hide(); 
		// A login failure ends the attempt without retrying, back on the item shown.
		AppHelper.showMessage(parentCallback.activity, parentCallback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		parentCallback.activity.previousPage();
	}
}
