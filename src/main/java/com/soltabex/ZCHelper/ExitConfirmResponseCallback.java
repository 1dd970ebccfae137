/*
 * Ends the exit flow when logout answers. Success and failure behave the same: the spinner is
 * dismissed and the activity finishes, so the user leaves even if logout fails.
 */
package com.soltabex.ZCHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ExitConfirmResponseCallback extends AsyncHttpResponseHandler
{
	ExitConfirmResponseCallback(ExitConfirmOkListener exitListener)
	{
		this.exitListener = exitListener;
	}
	
	@Override
	public void  onSuccess(String response)
	{
		exitListener.exitActivity.progressDialog.dismiss();
		exitListener.exitActivity.finish();
	}
	
	@Override
	public void onFailure(Throwable e, String errorResponse)
	{
		exitListener.exitActivity.progressDialog.dismiss();
		exitListener.exitActivity.finish();
	}
	final ExitConfirmOkListener exitListener;
}
