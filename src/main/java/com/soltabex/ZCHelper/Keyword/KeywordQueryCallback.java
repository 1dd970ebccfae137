package com.soltabex.ZCHelper.Keyword;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Handles the response to addIp for one IP. It maps the alert values to toasts and logs in
 * again when "stat" is "no". Network failures are retried while dataLoadCount is below
 * MAX_RETRY_COUNT.
 */
class KeywordQueryCallback extends AsyncHttpResponseHandler {
	final KeywordActivity activity;
	private final String ip;

    KeywordQueryCallback(KeywordActivity activity, String ip) {
    	this.activity = activity;
    	this.ip = ip;
    }

	@Override
	public void onSuccess(String content) {
		System.out.println(content);
		activity.progressDialog.hide();
		try {
			JSONObject object = new JSONObject(content);
			if (object.getString("stat").equals("ok"))
			{
				JSONObject dataObject = object.getJSONObject("data");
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
					RequestParams params = new RequestParams();
					params.put("username", AppHelper.userName);
					params.put("userpass", AppHelper.encodePassword(AppHelper.password));
					params.put("userid", "");
					
					// The spinner is shown for the login request; the login callback hides it.
					activity.progressDialog.show();
					
					String strURL = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
					AppHelper.httpClient.post(strURL, params, new KeywordQueryRetryCallback(this, this.ip));
				}
		}
		catch (Exception ex) {
			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_SEND_FAIL));
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
        activity.progressDialog.hide();

        // The stop check is an exact equality. BlockIpConfirmListener resets dataLoadCount so
        // each manual retry gets the full number of attempts.
        if(activity.dataLoadCount == AppConstants.MAX_RETRY_COUNT)
        {
            AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
        }
        else
        {
            activity.dataLoadCount = activity.dataLoadCount + 1;
            activity.addIp(this.ip);
        }
	}
}
