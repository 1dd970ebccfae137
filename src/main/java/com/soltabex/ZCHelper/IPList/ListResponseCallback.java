/*
 * Receives the list reply for one requestRecords call. A stat of ok passes the JSON to
 * parseRecords. A stat of no starts a login through ListLoginCallback, which resends the request.
 * An unparsable reply is resent directly until retryCount reaches AppConstants.MAX_RETRY_COUNT,
 * while a network failure shows a message without retrying.
 */
package com.soltabex.ZCHelper.IPList;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class ListResponseCallback extends AsyncHttpResponseHandler {
	final IPListActivity activity;
	private final int page;
	private final int pageSize;

	ListResponseCallback(IPListActivity activity, int page, int pageSize) {
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void onSuccess(String response) {
		System.out.println(response);
		// Hidden first; the login branch shows it again for its own request.
		activity.progressDialog.hide();
		try {
			JSONObject json = new JSONObject(response);

			if (json.getString("stat").equals("ok")) {
				activity.parseRecords(json);
			} else if(json.getString("stat").equals("no")) {
				RequestParams rp = new RequestParams();
				rp.put("username", AppHelper.userName);
				rp.put("userpass", AppHelper.encodePassword(AppHelper.password));
				rp.put("userid", "");

				activity.progressDialog.show();
				String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
				AppHelper.httpClient.post(url, rp, new ListLoginCallback(this, page, pageSize));
			}
		} 
		catch (Exception e) {
			// parseRecords catches its own errors, so only a bad outer reply, such as non-JSON
			// text or a missing stat, reaches here. Each retry re-posts the same slice.
			if(activity.retryCount == AppConstants.MAX_RETRY_COUNT){
				AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
			}
			else{
				activity.retryCount++;
				activity.requestRecords(page, pageSize);
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String error) {
		activity.progressDialog.hide();
		AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
	}
}
