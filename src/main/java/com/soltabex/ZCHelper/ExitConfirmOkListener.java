/*
 * Handles OK in the exit dialog. It puts a non-cancelable spinner into the activity's
 * progressDialog field, then posts the user id and encoded password to the logout path. The reply
 * goes to ExitConfirmResponseCallback, which ends the activity.
 */
package com.soltabex.ZCHelper;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

class ExitConfirmOkListener implements DialogInterface.OnClickListener
{
	ExitConfirmOkListener(ExitConfirmActivity exitActivity)
	{
		this.exitActivity = exitActivity;
	}
	public void onClick(DialogInterface dialog,int id)
	{
		exitActivity.progressDialog =  new ProgressDialog(exitActivity);
		exitActivity.progressDialog = new ProgressDialog(exitActivity); 
		exitActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		exitActivity.progressDialog.setMessage(exitActivity.getResources().getString(R.string.STR_PLEASEWAIT));
		// Neither back nor an outside touch can close the spinner, so it stays up until the
		// response callback dismisses it.
		exitActivity.progressDialog.setCancelable(false);
		exitActivity.progressDialog.setCanceledOnTouchOutside(false);
		exitActivity.progressDialog.show();
		
		RequestParams rp = new RequestParams();
		rp.put("username", AppHelper.userId);
		rp.put("userpass", AppHelper.encodePassword(AppHelper.password));
		
		// The address is the server base from AppHelper with the logout path appended.
		String url = AppHelper.getServerUrl() + AppConstants.LOGOUT_PATH;
		AppHelper.httpClient.post(url, rp, new ExitConfirmResponseCallback(this));
	}
	/**
	 * Kept visible so the callback can reach the activity through exitListener.exitActivity.
	 */
	final ExitConfirmActivity exitActivity;
}
