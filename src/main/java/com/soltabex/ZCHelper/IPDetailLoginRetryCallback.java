/*
 * Handles the re-login that IPDetailResponseCallback sends after a stat of no. Stat ok requests
 * the same page number and size again. Stat no shows the no-user message. Malformed replies and
 * network failures show login-failed. Every path hides the spinner first.
 */
package com.soltabex.ZCHelper;

import org.json.JSONObject;

import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

class IPDetailLoginRetryCallback extends AsyncHttpResponseHandler
{
	IPDetailLoginRetryCallback(IPDetailResponseCallback owner, int pageNo, int pageSize)
	{
		this.owner = owner;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}
	@Override
	public void  onSuccess(String response)
	{
		System.out.println(response);
		try
		{
			// Hidden inside the try, and hidden again in the catch, so a parse failure cannot
			// leave it showing.
			owner.activity.progressDialog.hide();
			JSONObject dataObject = new JSONObject(response);
			if(dataObject.getString("stat").equals("ok"))
			{
				owner.activity.requestPage(pageNo, pageSize);
			}
			else if(dataObject.getString("stat").equals("no"))
			{
				AppHelper.showMessage(owner.activity, owner.activity.getResources().getString(R.string.STR_NO_USER));
			}
		}
		catch(Exception ex)
		{
			owner.activity.progressDialog.hide();
			ex.printStackTrace();
			AppHelper.showMessage(owner.activity, owner.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		}		
	}
	
	@Override
	public void onFailure(Throwable e, String errorResponse)
	{
		owner.activity.progressDialog.hide();
		AppHelper.showMessage(owner.activity, owner.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
	final IPDetailResponseCallback owner;
	/**
	 * Copied from the original page callback, so the retried request asks for exactly the page
	 * that failed.
	 */
	private final int pageNo, pageSize;
}
