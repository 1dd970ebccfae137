/*
 * Handles the reply to an IP detail page request. Stat ok passes the parsed object to
 * IPDetailActivity.handleResponse. Stat no logs in again with the stored credentials and chains to
 * IPDetailLoginRetryCallback with this page number and size, so the page can be fetched again
 * after login. Malformed JSON shows a parse error, and a network failure shows operation failed.
 */
package com.soltabex.ZCHelper;

import org.json.JSONObject;

import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

class IPDetailResponseCallback extends AsyncHttpResponseHandler
{
	IPDetailResponseCallback(IPDetailActivity activity, int pageNo, int pageSize)
	{
		this.activity = activity;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}
	@Override
	public void  onSuccess(String response)
	{
		System.out.println(response);
		// Hidden before parsing, so a parse error never leaves the spinner up. The login branch
		// shows it again while the second request runs.
		activity.progressDialog.hide();
		try
		{
			JSONObject dataObject = new JSONObject(response);
			// A stat other than ok or no only hides the spinner, with no message.
			if(dataObject.getString("stat").equals("ok"))
			{
				IPDetailActivity.handleResponse(activity, dataObject);
			}
			else if(dataObject.getString("stat").equals("no"))
			{
				// session expired: log in again, then retry the request
				RequestParams rp = new RequestParams();
				rp.put("username", AppHelper.userName);
				rp.put("userpass", AppHelper.encodePassword(AppHelper.password));
				rp.put("userid", "");
				
				activity.progressDialog.show();
				String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
				AppHelper.httpClient.post(url, rp, new IPDetailLoginRetryCallback(this, pageNo, pageSize));
			}
		}
		catch(Exception ex)
		{
			AppHelper.showMessage(activity, "Parsing Error!");
		}
	}
	
	@Override
	public void onFailure(Throwable e, String errorResponse)
	{
		activity.progressDialog.hide();
		AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
	}
	final IPDetailActivity activity;
	/**
	 * Not used for parsing here. These are kept only to hand to the retry callback.
	 */
	private final int pageNo, pageSize;
}
