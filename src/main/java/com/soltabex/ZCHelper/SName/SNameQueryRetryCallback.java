package com.soltabex.ZCHelper.SName;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Re-login callback for a page load: on success it reloads the page that was asked for, using the
 * same range it was built with.
 */
class SNameQueryRetryCallback extends AsyncHttpResponseHandler {
	/**
	 * Only its activity field is used: the dialog, the retry count and page loading.
	 */
	final SNameQueryCallback activityHolder;
	private final int beginNo;
	private final int recordCount;
	
	SNameQueryRetryCallback(SNameQueryCallback activityHolder, int beginNo, int recordCount)
	{
		super();
		this.activityHolder = activityHolder;
		this.beginNo = beginNo;
		this.recordCount = recordCount;
	}
	
    @Override
    public void onSuccess(String s){
    	System.out.println(s);
        try {
        	// The dialog is hidden before parsing, so an unparseable reply still leaves it hidden.
        	this.activityHolder.activity.progressDialog.hide();
        	JSONObject jdata = new JSONObject(s);
        	// Any stat other than "ok" or "no" falls through silently, with no message and no
        	// reload.
        	if(jdata.getString("stat").equals("ok"))
        	{
        		// Logged in again: reload the page that was requested
        		// The login counts as one retry, so a request that is still refused stops at the limit.
        		if (this.activityHolder.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
        			AppHelper.showMessage(this.activityHolder.activity, this.activityHolder.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
        		} else {
        			this.activityHolder.activity.retryCount++;
        			this.activityHolder.activity.loadPage(this.beginNo, this.recordCount);
        		}
        		return;
        	} else if(jdata.getString("stat").equals("no"))
        	{
        		// A refused login shows the no-user message and leaves retryCount as it was.
        		AppHelper.showMessage(this.activityHolder.activity, this.activityHolder.activity.getResources().getString(R.string.STR_NO_USER));
        		return;
        	}
        	
        } catch (Exception ex){
        	// Hidden again in case the failure came before or during the first hide.
        	this.activityHolder.activity.progressDialog.hide();
        	ex.printStackTrace();
			AppHelper.showMessage(this.activityHolder.activity, this.activityHolder.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
    }
    
    @Override
    public void onFailure(Throwable t,String s){
    	// A transport failure of the login itself is not retried and does not change retryCount.
    	this.activityHolder.activity.progressDialog.hide();
		AppHelper.showMessage(this.activityHolder.activity, this.activityHolder.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
    }
}
