/*
 * Handles the register reply with bounded retries. Stat ok shows success and closes the screen,
 * and stat exist reports a taken account. Stat err and network failures resubmit through
 * submitRegister until activity.counter equals MAX_RETRY_COUNT. The submit button zeroes the
 * counter, so if the maximum were 3, a request that keeps failing would be sent four times
 * (counter 0, 1, 2, 3) before the error message.
 */
package com.soltabex.ZCHelper;

import org.json.JSONObject;

import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RegisterResponseCallback extends AsyncHttpResponseHandler
{
	RegisterResponseCallback(RegisterActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void  onSuccess(String response)
	{
		System.out.println(response);
		activity.progressDialog.hide();
		try
		{
			JSONObject dataObject = new JSONObject(response);
			String stat = dataObject.getString("stat");

			if(stat.equals("ok"))
			{
				AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_REG_SUCCESS));
				activity.finish();
			}
			else if(stat.equals("err"))
			{
				// This is an equality test, so the counter must start at or below the maximum for
				// the retries to stop.
				if(activity.counter == AppConstants.MAX_RETRY_COUNT)
				{
					AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_REG_ERROR));
				}
				else
				{
					++activity.counter;
					activity.submitRegister();
				}
			}
			else if(stat.equals("exist"))
			{
					AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_REG_EXIST));
			}
		}
		catch(Exception ex)
		{
			// A malformed reply shows a fixed English message and is not retried.
			AppHelper.showMessage(activity, "Parsing Error!");
		}
	}		
	
	@Override
	public void onFailure(Throwable e, String errorResponse)
	{
		activity.progressDialog.hide();
		// Network failures share the same counter and limit as the err reply, but end with the
		// operation-failed message.
		if(activity.counter == AppConstants.MAX_RETRY_COUNT)
		{
			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
		}
		else
		{
			++activity.counter;
			activity.submitRegister();
		}
	}
	final RegisterActivity activity;
}
