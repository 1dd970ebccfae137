/*
 * Handles the server reply to one page request from SRecActivity.loadRecords. A reply with stat
 * "ok" goes to handleRecords, and stat "no" starts a fresh login whose RetryLoginCallback repeats
 * the same request. Any other stat ends with the dialog hidden and no message. A reply that does
 * not parse, and a transport failure, both resend the request through loadRecords until the
 * activity's shared retryCount reaches AppConstants.MAX_RETRY_COUNT, and then show
 * STR_OPERATION_FAILED.
 */
package com.soltabex.ZCHelper.SRec;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class RecordQueryCallback extends AsyncHttpResponseHandler {

    final SRecActivity activity;    

	/**
	 * The one-based position of the first requested record and the page length are kept so that
	 * every retry and the re-login path ask for the same range.
	 */
	private final int beginNo;
	private final int recordCount;
    RecordQueryCallback(SRecActivity activity, int beginNo, int recordCount) {
        this.activity = activity;
        this.beginNo = beginNo;
        this.recordCount = recordCount;
    }

    @Override
    public void onSuccess(String s) {
    	System.out.println(s);
    	activity.progressDialog.hide();
        try {
            JSONObject object = new JSONObject(s);
            if(object.getString("stat").equals("ok"))
            {
            	activity.handleRecords(object);
            }else{
            	// session rejected: log in again, then repeat the request
            	if(object.getString("stat").equals("no")){
                	RequestParams p = new RequestParams();
                	p.put("username", AppHelper.userName);
                	p.put("userpass", AppHelper.encodePassword(AppHelper.password));
                	p.put("userid", "");
                	// The dialog was hidden at the top of this method, so it is shown again while
                	// the login request runs.
                	activity.progressDialog.show();
                	String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
                	AppHelper.httpClient.post(url, p, new RetryLoginCallback(this, beginNo, recordCount));
                }
            }
            
        } catch(Exception e) { 
        	// This branch runs when the body is not JSON or has no "stat" field. With retries
        	// left, the whole page request is sent again.
        	activity.progressDialog.hide();
        	if( activity.retryCount == AppConstants.MAX_RETRY_COUNT){
    			AppHelper.showMessage(activity,
        				activity.getResources().getString(R.string.STR_OPERATION_FAILED));
        	}else {
        		activity.retryCount++;
        		activity.loadRecords(beginNo, recordCount );
        	}
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
    	activity.progressDialog.hide();
    	if( activity.retryCount == AppConstants.MAX_RETRY_COUNT){
			AppHelper.showMessage(activity,
    				activity.getResources().getString(R.string.STR_OPERATION_FAILED));
    	}else {
    		activity.retryCount++;
    		activity.loadRecords(beginNo, recordCount );
    	}
    }
}
