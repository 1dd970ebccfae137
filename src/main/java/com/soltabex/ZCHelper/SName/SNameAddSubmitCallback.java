/*
 * Handles the server's reply to an add-form submit. An accepted reply carries a "data.alert" value
 * that selects the message shown. A "stat" of "no" starts a login whose reply goes to
 * SNameAddRetryCallback, which submits the form again. Unparseable replies and network failures
 * submit again directly, and every path counts against the activity's single retryCount, so all of
 * them stop at MAX_RETRY_COUNT.
 */
package com.soltabex.ZCHelper.SName;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class SNameAddSubmitCallback extends AsyncHttpResponseHandler {
	
	final SNameAddActivity activity;
	
	SNameAddSubmitCallback(SNameAddActivity activity)
	{
		super();
		this.activity = activity;
	}
    
    @Override
    public void onSuccess(String s){
    	System.out.println(s);
    	this.activity.progressDialog.hide();
        try {
        	JSONObject jdata = new JSONObject(s);
        	if(jdata.getString("stat").equals("ok"))
        	{
        		JSONObject data = jdata.getJSONObject("data");
        		
            	// An alert value other than these three leaves the form unchanged and shows no
            	// message.
            	if(data.getString("alert").equals("err"))
            	{
            		AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_SEND_FAIL));
            	}
            	else if(data.getString("alert").equals("ok"))
            	{
            		// Both inputs are emptied only for "ok" and "exist"; after "err" they keep
            		// their text.
            		this.activity.userIdInput.setText("");
            		this.activity.ipInput.setText("");
            		AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_SEND_SUCCESS));
            	}
            	else if(data.getString("alert").equals("exist"))
            	{
            		this.activity.userIdInput.setText("");
            		this.activity.ipInput.setText("");
            		AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_ALREADY_EXIST));
            	}
        	}
        	else if(jdata.getString("stat").equals("no"))
        	{
        		// Session is not valid: log in again, then resubmit
        		RequestParams params = new RequestParams();
    			
    			params.put("username", AppHelper.userName);
    			params.put("userpass", AppHelper.encodePassword(AppHelper.password));
    			params.put("userid", "");
    			
    			// The dialog stays up until the login callback hides it.
    			this.activity.progressDialog.show();
    			
    			String server = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
    			AppHelper.httpClient.post(server, params, new SNameAddRetryCallback(this));
        	}
        	
        } catch (Exception ex){
        	// Example with a limit of 3: the save button sets retryCount to 0, and three bad
        	// replies raise it to 1, 2 and 3 with a new submit each time, so the fourth bad reply
        	// shows the failure message instead.
        	if(this.activity.retryCount == AppConstants.MAX_RETRY_COUNT)
        	{
        		AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
    		}
    		else
    		{
    			this.activity.retryCount++;
    			this.activity.submit();
    		}
        }
    }
    
    @Override
    public void onFailure(Throwable t,String s){
    	this.activity.progressDialog.hide();
		// Unlike a failed login, a transport failure of the submit is retried, using the same
		// count as parse errors.
		if(this.activity.retryCount == AppConstants.MAX_RETRY_COUNT)
		{
			AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
		}
		else
		{
			this.activity.retryCount++;
			this.activity.submit();
		}
    }
}
