/*
 * Handles the reply to the login that SNameDeleteCallback starts after the server rejects a
 * deletion. On a "stat" of "ok" it repeats deleteRecord with the item and byIp flag it was built
 * with, as long as the activity's retryCount, reached through the parent callback, is below
 * MAX_RETRY_COUNT. A "stat" of "no" shows the unknown-user message. An unreadable reply or a
 * failed login request shows the login-failed message without repeating.
 */
package com.soltabex.ZCHelper.SName;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soltabex.model.IpRecord;

import org.json.JSONObject;

class SNameDeleteRetryCallback extends AsyncHttpResponseHandler {
	
	/**
	 * Used only to reach the shared SNameActivity through parent.activity.
	 */
	final SNameDeleteCallback parent;
	private final IpRecord item;
	private final boolean byIp;
	
	
	SNameDeleteRetryCallback(SNameDeleteCallback parent, IpRecord item, boolean byIp)
	{
		super();
		this.parent = parent;
		this.item = item;
		this.byIp = byIp;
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
        			this.parent.activity.deleteRecord(this.item, this.byIp);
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
     * A failed login request ends the attempt here: nothing is repeated and retryCount is
     * unchanged.
     */
    @Override
    public void onFailure(Throwable t,String s){
    	this.parent.activity.progressDialog.hide();
		AppHelper.showMessage(this.parent.activity, this.parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
    }
}
