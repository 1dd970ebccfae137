/*
 * Handles the send response for SendNewsActivity. A stat of ok reports success and clears only the
 * content, leaving the screen open; err reports an error without retrying; no starts an automatic
 * login handled by SendNewsLoginRetryCallback. An unparseable reply or a network failure resends
 * until retryCount reaches MAX_RETRY_COUNT.
 */
package com.soltabex.ZCHelper.News;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class SendNewsCallback extends AsyncHttpResponseHandler {
	final SendNewsActivity activity;

	SendNewsCallback(SendNewsActivity activity) {
        this.activity = activity;
	}
	
	@Override
    public void onSuccess(String response) {
		System.out.println(response);
        try {
        	// Hidden before parsing so every branch starts with it closed; the login branch shows
        	// it again.
        	activity.progressDialog.hide();
        	JSONObject jsonRes = new JSONObject(response);
        	String stat = jsonRes.getString("stat");
        	if (stat.equals("ok")) {
        		// Subject and receiver stay filled, so another reply can be typed at once.
        		AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_SEND_NEWS_SUCCESS));
        		//发文成功
        		//不关闭自己
        		activity.contentEdit.setText("");
        	} else if (stat.equals("err")) {
        		// A server-side error; retryCount is not touched.
        		AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_SEND_NEWS_ERROR));
        	} else if (stat.equals("no")) {
        		//重新登录 并重新请求
        		// 自动登录
        		RequestParams rq = new RequestParams();
                // The login request sends the user name and an empty userid.
                rq.put("username", AppHelper.userName);
                rq.put("userpass", AppHelper.encodePassword(AppHelper.password));
                rq.put("userid", "");
                activity.progressDialog.show();
                
                String reqURL = AppHelper.getServerUrl()+AppConstants.LOGIN_PATH;
                AppHelper.httpClient.post(reqURL, rq, new SendNewsLoginRetryCallback(this));
        	}
        } catch(Exception e) {
        	activity.progressDialog.hide(); 
    		// Covers a reply that is not JSON or has no stat; like a network failure, it triggers
    		// a resend.
    		if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
    			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
    		} else {
    			activity.retryCount++;
    			//重试
    			activity.sendNews();
    		}
        }
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
		// Any stat other than ok, err or no falls through without a message.
		activity.progressDialog.hide();
		// This stops after MAX_RETRY_COUNT retries, counted across the failure paths and the re-logins.
		if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
		} else {
			activity.retryCount++;
			//重试
			activity.sendNews();
		}
	}
}
