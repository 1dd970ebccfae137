/*
 * Handles the server's reply to KeywordDetailActivity.submitRecord for one IP or visitor value. A
 * "stat" of "ok" is mapped through data.alert to a send-failed, sent or already-exists message. A
 * "stat" of "no" posts a login with the saved user name and encoded password, and
 * DetailLoginRetryCallback resubmits after it. A network failure resends the same value through
 * submitRecord until the activity's retryCount equals MAX_RETRY_COUNT.
 */
package com.soltabex.ZCHelper.Keyword;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class DetailRequestCallback extends AsyncHttpResponseHandler {
	final KeywordDetailActivity activity;
	private final String ip;
	private final boolean ckOrip;

	DetailRequestCallback(KeywordDetailActivity activity, String ip, boolean ckOrip) {
		this.activity = activity;
		this.ip = ip;
		this.ckOrip = ckOrip;
	}

	@Override
	public void onSuccess(String content) {
		System.out.println(content);
		// Hidden before parsing, so the spinner goes away even when the JSON throws into the
		// catch.
		activity.progressDialog.hide();
		try {
			JSONObject object;
			object = new JSONObject(content);
			if(object.getString("stat").equals("ok"))
			{
				JSONObject dataObject = object.getJSONObject("data");
				// An alert value other than "err", "ok" or "exist" shows nothing.
				if(dataObject.getString("alert").equals("err"))
				{
					AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_SEND_FAIL));
				}
				else
					if(dataObject.getString("alert").equals("ok"))
					{
						AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_SEND_SUCCESS));
					}
					else
						if(dataObject.getString("alert").equals("exist"))
						{
							AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_ALREADY_EXIST));
						}
			}	
			else
				if(object.getString("stat").equals("no"))
				{
					// session expired: log in again, then resubmit
					RequestParams params = new RequestParams();
					params.put("username", AppHelper.userName);
					params.put("userpass", AppHelper.encodePassword(AppHelper.password));
					params.put("userid", "");
					
					// The spinner is shown for the login request; the login callback hides it.
					activity.progressDialog.show();
					
					String strURL = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
					// The login callback keeps this callback, the value and the flag, so a
					// successful login can resubmit exactly this request.
					AppHelper.httpClient.post(strURL, params, new DetailLoginRetryCallback(this, ip, ckOrip));
				}
		} catch (Exception e) {
			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_SEND_FAIL));
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.progressDialog.hide();
		
		// Example with a limit of 3 and retryCount zeroed by a confirm listener: failures at
		// counts 0, 1 and 2 each add one and resend, and the fourth failure, at 3, shows the
		// failure message.
		if(activity.retryCount == AppConstants.MAX_RETRY_COUNT)
		{
			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
		}
		else
		{
			activity.retryCount = activity.retryCount + 1;
			activity.submitRecord(ip, ckOrip);
		}
	}
}
