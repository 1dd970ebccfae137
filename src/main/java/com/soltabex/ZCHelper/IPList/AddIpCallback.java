/*
 * Interprets the reply to an add-IP request. When stat is ok, the data.alert value err, ok or
 * exist picks which message is shown. When stat is no, a fresh login is started through
 * AddIpLoginCallback, and that callback reopens the confirm dialog if the login succeeds. A
 * network failure reopens the dialog until the shared retryCount reaches
 * AppConstants.MAX_RETRY_COUNT, and after that an operation-failed message is shown.
 */
package com.soltabex.ZCHelper.IPList;

import android.view.View;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class AddIpCallback extends AsyncHttpResponseHandler {
	private final View view;
	final AddConfirmListener confirmListener;
	
	AddIpCallback(AddConfirmListener confirmListener, View view){
		this.confirmListener = confirmListener;
		this.view = view;
	}
	
    @Override
    public void onSuccess(String response) {
        System.out.println(response);
        confirmListener.activity.progressDialog.hide();
		try{
			JSONObject json = new JSONObject(response);
			
			// An alert value other than these three, or a stat other than ok or no, shows nothing;
			// the progress dialog is already hidden.
			if(json.getString("stat").equals("ok")){
				JSONObject data = json.getJSONObject("data");
				 if(data.getString("alert").equals("err")){
					 AppHelper.showMessage(confirmListener.activity, confirmListener.activity.getResources().getString(R.string.STR_SEND_FAIL));
				}
				else if(data.getString("alert").equals("ok")){
					AppHelper.showMessage(confirmListener.activity, confirmListener.activity.getResources().getString(R.string.STR_SEND_SUCCESS));
				}
				else if(data.getString("alert").equals("exist")){
					AppHelper.showMessage(confirmListener.activity, confirmListener.activity.getResources().getString(R.string.STR_ALREADY_EXIST));
				} 
			}
			else if(json.getString("stat").equals("no")){  
				// The login is sent by userName rather than userId, with userid sent empty.
				RequestParams rp = new RequestParams();
		    	rp.put("username", AppHelper.userName);
		    	rp.put("userpass", AppHelper.encodePassword(AppHelper.password));
		    	rp.put("userid", "");
				
					confirmListener.activity.progressDialog.show();
				
				String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
				AppHelper.httpClient.post(url, rp, new AddIpLoginCallback(this, view));
			}
		}catch(Exception e){
				// Malformed JSON or a missing key lands here and reports the send as failed.
				AppHelper.showMessage(confirmListener.activity, confirmListener.activity.getResources().getString(R.string.STR_SEND_FAIL));
		}
    }

    @Override
    public void onFailure(Throwable t, String error) {
    	confirmListener.activity.progressDialog.hide();
		// Each retry shows the confirm dialog again, so the user must press Yes again for every
		// attempt.
		if(confirmListener.activity.retryCount == AppConstants.MAX_RETRY_COUNT){
		    AppHelper.showMessage(confirmListener.activity, confirmListener.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
		}
		else{
			confirmListener.activity.retryCount++;
			confirmListener.activity.showAddConfirm(view);
		}
    }
}
