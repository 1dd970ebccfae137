/*
 * Interprets the server's reply to an add request. A stat of ok maps data.alert to a fail, success
 * or already-exists message. A stat of no logs in again with the stored user name and password,
 * and the login reply and the same view go to RetryLongClickCallback. Parse errors show the
 * send-fail message, and transport failures show operation failed.
 */
package com.soltabex.ZCHelper;

import android.view.View;

import org.json.JSONObject;

import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

class IPDetailAddResponseCallback extends AsyncHttpResponseHandler
{
	IPDetailAddResponseCallback(IPDetailAddConfirmListener owner, View v)
	{
		this.owner = owner;
		this.view = v;
	}
	
	@Override
	public void  onSuccess(String response)
	{
		System.out.println(response);
		// Hiding before parsing closes the spinner even when the JSON is malformed. The login
		// branch reopens it for the second request.
		owner.owner.activity.progressDialog.hide();
		try
		{
			JSONObject dataObject = new JSONObject(response);
			// Any stat other than ok or no, and any alert outside the three handled values, ends
			// here with no message.
			if(dataObject.getString("stat").equals("ok"))
			{
				JSONObject innerObject = dataObject.getJSONObject("data");
				if(innerObject.getString("alert").equals("err"))
				{
					AppHelper.showMessage(owner.owner.activity, owner.owner.activity.getResources().getString(R.string.STR_SEND_FAIL));
				}
				else if(innerObject.getString("alert").equals("ok"))
				{
					AppHelper.showMessage(owner.owner.activity, owner.owner.activity.getResources().getString(R.string.STR_SEND_SUCCESS));
				}
				else if(innerObject.getString("alert").equals("exist"))
				{
					AppHelper.showMessage(owner.owner.activity, owner.owner.activity.getResources().getString(R.string.STR_ALREADY_EXIST));
				}
			}
			else if(dataObject.getString("stat").equals("no"))
			{
				// session expired: log in again, then retry the request
				RequestParams rp = new RequestParams();
				rp.put("username", AppHelper.userName);
				rp.put("userpass", AppHelper.encodePassword(AppHelper.password));
				rp.put("userid", "");
				
				owner.owner.activity.progressDialog.show();
				String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
				AppHelper.httpClient.post(url, rp, new RetryLongClickCallback(this, view));
			}
		}
		catch(Exception ex)
		{
			AppHelper.showMessage(owner.owner.activity, owner.owner.activity.getResources().getString(R.string.STR_SEND_FAIL));
		}
	}
	
	@Override
	public void onFailure(Throwable e, String errorResponse)
	{
		owner.owner.activity.progressDialog.hide();
		AppHelper.showMessage(owner.owner.activity, owner.owner.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
	}
	final IPDetailAddConfirmListener owner;
	/**
	 * Held only to pass the same view on to the retry callback.
	 */
	private final View view;
}
