/*
 * Receives one page of keyword records that KeywordActivity requested for a page index and size.
 * It keeps the index and size so that, after posting a login with the saved user name and encoded
 * password, it can hand them to KeywordListRetryCallback, which asks for the same page again.
 */
package com.soltabex.ZCHelper.Keyword;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Passes a successful page to parseRecords. When "stat" is "no", it logs in and then requests the
 * same page again. Network failures are not retried.
 */
class KeywordListCallback extends AsyncHttpResponseHandler {
	final KeywordActivity activity;
	private final int pageIndex;
	private final int pageSize;

    KeywordListCallback(KeywordActivity activity, int pageIndex, int pageSize) {
    	this.activity = activity;
    	this.pageIndex = pageIndex;
    	this.pageSize = pageSize;
    }

	@Override
	public void onSuccess(String content) {
		System.out.println(content);
		// Hidden before parsing, so the spinner goes away even if the JSON throws; the login path
		// shows it again.
		activity.progressDialog.hide();
		try{
		JSONObject object = new JSONObject(content);
		// A "stat" other than "ok" or "no" leaves the screen unchanged, while bad JSON or a
		// missing key shows a fixed parse-error message.
		if(object.getString("stat").equals("ok"))
			{
				activity.parseRecords(object);
			}
			else
				if(object.getString("stat").equals("no"))
				{
					RequestParams params = new RequestParams();
					params.put("username", AppHelper.userName);
					params.put("userpass", AppHelper.encodePassword(AppHelper.password));
					params.put("userid", "");
					
					activity.progressDialog.show();
					
					String strURL = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
					AppHelper.httpClient.post(strURL, params, new KeywordListRetryCallback(this, this.pageIndex, this.pageSize));
				}
	 }catch(Exception ex)
	    {
	    AppHelper.showMessage(activity, "Parsing Error!");
	    }
	}

	@Override
	public void onFailure(Throwable error, String content) {
        activity.progressDialog.hide();
        
        AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
	}
}
