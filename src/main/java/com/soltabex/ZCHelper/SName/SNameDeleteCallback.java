/*
 * Processes the reply to deleting one IpRecord and keeps that record and its byIp flag, so any
 * repeat, whether direct or after a login, targets the same entry. A confirmed deletion rebuilds
 * the list from its first page, while a "del" result other than "ok" only reports failure. Replies
 * that cannot be parsed show a fixed message and are never repeated.
 */
package com.soltabex.ZCHelper.SName;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.soltabex.model.IpRecord;

import org.json.JSONObject;

/**
 * Handles the delete reply. A rejected session triggers a login whose callback repeats
 * the request; a network failure repeats it directly, up to MAX_RETRY_COUNT times.
 */
class SNameDeleteCallback extends AsyncHttpResponseHandler {
	final SNameActivity activity;
	private final IpRecord item;
	/**
	 * Passed back into deleteRecord on every repeat, so the repeated request uses the same flag as
	 * the first.
	 */
	private final boolean byIp;
	
	SNameDeleteCallback(SNameActivity activity, IpRecord item, boolean byIp)
	{
		super();
		this.activity = activity;
		this.item = item;
		this.byIp = byIp;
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
        		
            	if(data.getString("del").equals("ok"))
            	{
            		AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_DELETE_SUCCESS));
            		// The list, the offset and the retry budget are all reset before loadPage(1,
            		// ...), so the reload starts from the first record.
            		this.activity.records.clear();
            		this.activity.offset = 0;
            		// Resetting retryCount here gives the reload its own retry budget instead of
            		// what is left from the deletion.
            		this.activity.retryCount = 0;
            		this.activity.loadPage(1, AppHelper.pageSize);
            	}
            	else
            	{
            		AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_DELETE_FAIL));
            	}
        	}
        	else
        	{
        		// Session is not valid: log in again, then retry the deletion
        		RequestParams params = new RequestParams();
    			
    			params.put("username", AppHelper.userName);
    			params.put("userpass", AppHelper.encodePassword(AppHelper.password));
    			params.put("userid", "");
    			
    			// The dialog is shown for the login; the login callback hides it.
    			this.activity.progressDialog.show();
    			
    			String server = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
    			AppHelper.httpClient.post(server, params, new SNameDeleteRetryCallback(this, this.item, this.byIp));
        	}
        	
        } catch (Exception ex){
        	AppHelper.showMessage(this.activity, "Parsing Error!");
        }
    }
    
    @Override
    public void onFailure(Throwable t,String s){
    	this.activity.progressDialog.hide();
    	// retryCount is the activity's field, shared with the login path, so both kinds of repeat
    	// draw on one budget.
    	if(this.activity.retryCount == AppConstants.MAX_RETRY_COUNT)
		{
			AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
		}
		else
		{
			this.activity.retryCount++;
			this.activity.deleteRecord(this.item, this.byIp);
		}
    }
}
