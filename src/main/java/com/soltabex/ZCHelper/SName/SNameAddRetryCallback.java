/*
 * Handles the reply to the re-login request that SNameAddSubmitCallback sends when the server
 * rejects a submit. A "stat" of "ok" means the login worked, and the form is submitted again
 * through the activity while the shared retryCount is below MAX_RETRY_COUNT. A "stat" of "no"
 * reports that the user is unknown. A reply that cannot be parsed, or a failed request, hides the
 * dialog and shows the login-failed message without submitting again.
 */
package com.soltabex.ZCHelper.SName;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class SNameAddRetryCallback extends AsyncHttpResponseHandler {
	
	final SNameAddSubmitCallback parent;
	
	SNameAddRetryCallback(SNameAddSubmitCallback parent)
	{
		super();
		this.parent = parent;
	}
	
    @Override
    public void onSuccess(String s){
    	System.out.println(s);
        try {
        	this.parent.activity.progressDialog.hide();
        	JSONObject jdata = new JSONObject(s);
        	if(jdata.getString("stat").equals("ok"))
        	{
        		// The login counts as one retry, so a request that is still refused stops at the limit.
        		if (this.parent.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
        			AppHelper.showMessage(this.parent.activity, this.parent.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
        		} else {
        			this.parent.activity.retryCount++;
        			this.parent.activity.submit();
        		}
        		return;
        	} else if(jdata.getString("stat").equals("no"))
        	{
        		AppHelper.showMessage(this.parent.activity, this.parent.activity.getResources().getString(R.string.STR_NO_USER));
        		return;
        	}
        	
        } catch (Exception ex){
        	this.parent.activity.progressDialog.hide();
        	ex.printStackTrace();
			AppHelper.showMessage(this.parent.activity, this.parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
    }
    
    /**
     * A transport failure of the login itself is not retried, and the retry count is left as it
     * was.
     */
    @Override
    public void onFailure(Throwable t,String s){
    	this.parent.activity.progressDialog.hide();
		AppHelper.showMessage(this.parent.activity, this.parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
    }
}
