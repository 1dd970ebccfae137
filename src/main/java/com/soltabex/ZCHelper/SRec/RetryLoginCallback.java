/*
 * Handles the reply to the re-login that RecordQueryCallback sends when a page request is refused
 * with stat "no". On stat "ok" the original request for beginNo and recordCount is sent again
 * through loadRecords. Stat "no" shows STR_NO_USER, and an unparseable reply or a transport
 * failure shows STR_LOGIN_FAILED. The parent callback is used only to reach its activity's dialog,
 * retryCount and loadRecords.
 */
package com.soltabex.ZCHelper.SRec;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class RetryLoginCallback extends AsyncHttpResponseHandler {

    final RecordQueryCallback parent;    

	private final int beginNo;
	private final int recordCount;
    RetryLoginCallback(RecordQueryCallback parent, int beginNo, int recordCount) {
        this.parent = parent;
        this.beginNo = beginNo;
        this.recordCount = recordCount;
    }

    @Override
    public void onSuccess(String s) {
        try {
        	System.out.println(s);
            parent.activity.progressDialog.hide();
            JSONObject object = new JSONObject(s);
            if(object.getString("stat").equals("ok"))
            {
            	// The login counts as one retry, so a request that is still refused stops at the limit.
            	if (parent.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
            		AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
            	} else {
            		parent.activity.retryCount++;
            		parent.activity.loadRecords(beginNo, recordCount );
            	}
            }else{
            	// Any stat other than "ok" or "no" leaves the dialog hidden and shows nothing.
            	if(object.getString("stat").equals("no")){
                	AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_NO_USER) );
                }
            }
            
        } catch(Exception jsonexception) { 
        	parent.activity.progressDialog.hide();
        	jsonexception.printStackTrace();
			AppHelper.showMessage(parent.activity,
    				parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
    }

    /**
     * A failed login is not retried, unlike a failed page request.
     */
    @Override
    public void onFailure(Throwable throwable, String s) {
    	parent.activity.progressDialog.hide();
		AppHelper.showMessage(parent.activity,
				parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
    }
}
