package com.soltabex.ZCHelper.Visitors;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Handles the visitors reply. Any stat other than "ok" triggers a login, after which
 * VisitorsLoginCallback repeats the same startIndex and pageSize. Errors retry until retryCount
 * reaches AppConstants.MAX_RETRY_COUNT.
 */
class VisitorsCallback extends AsyncHttpResponseHandler {
	final VisitorsActivity activity;
	private final int startIndex;
	private final int pageSize;

	
	VisitorsCallback(VisitorsActivity act, int startIndex, int pageSize) {
		this.activity = act;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
	}
	
	
	@Override
	public void onSuccess(String response) {
		System.out.println(response);
		activity.progressDialog.hide();
		try {
			JSONObject jsonObj = new JSONObject(response);
			if (jsonObj.getString("stat").equals("ok")) {
				activity.parseVisitors(jsonObj);
			} else {
				RequestParams params = new RequestParams();
				params.put("username", AppHelper.userName); 
				params.put("userpass", AppHelper.encodePassword(AppHelper.password)); 
				params.put("userid", "");

				activity.progressDialog.show();

				String requestUrl = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
				AppHelper.httpClient.post(requestUrl, params,
						new VisitorsLoginCallback(this, startIndex,
								pageSize));
			}
		} catch (Exception e) {
			// retryCount is shared with addIp, so retries from both paths count toward the same
			// limit.
			if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) { // retry fails
				AppHelper.showMessage(activity, activity.getResources().getString(
						R.string.STR_OPERATION_FAILED));
			} else {
				activity.retryCount++;
				activity.loadVisitors(startIndex, pageSize);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.progressDialog.hide();
		if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) { // retry fails
			AppHelper.showMessage(activity, activity.getResources().getString(
					R.string.STR_OPERATION_FAILED));
		} else {
			activity.retryCount++;
			activity.loadVisitors(startIndex, pageSize);
		}
	}
}
