/*
 * Handles the news list response for NewsActivity. A stat of ok goes to parseNews; a stat of no
 * triggers an automatic login whose result NewsLoginRetryCallback handles. A network failure
 * reloads the same records until retryCount reaches MAX_RETRY_COUNT, then steps back from the
 * index nextPage advanced.
 */
package com.soltabex.ZCHelper.News;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class NewsListCallback extends AsyncHttpResponseHandler {
	final NewsActivity activity;
	/**
	 * Kept so a retry, here or after re-login, asks for exactly the same records.
	 */
	private final int beginNo;
	private final int recordCount;

	NewsListCallback(NewsActivity activity, int beginNo, int recordCount) {
		this.activity = activity;
		this.beginNo = beginNo;
		this.recordCount = recordCount;
	}
	
	@Override
    public void onSuccess(String response) {
		System.out.println(response);
		// Hidden first on every response; the login branch shows it again for its own request.
		activity.progressDialog.hide();
      try {
      	JSONObject jsonRes = new JSONObject(response);
      	// Any other stat value leaves the screen unchanged, with the dialog hidden.
      	if (jsonRes.getString("stat").equals("ok")) {
      		activity.parseNews(jsonRes);
      	} else if (jsonRes.getString("stat").equals("no")) {
      		// 自动登录
      		RequestParams rq = new RequestParams();
            rq.put("username", AppHelper.userName);
            rq.put("userpass", AppHelper.encodePassword(AppHelper.password));
            // The login request sends the user name and an empty userid.
            rq.put("userid", "");
            activity.progressDialog.show();
            
            String reqURL = AppHelper.getServerUrl()+AppConstants.LOGIN_PATH;
            AppHelper.httpClient.post(reqURL, rq, new NewsLoginRetryCallback(this, beginNo, recordCount));
      	}
      } catch(Exception e) {
      	// Reached when the response is not JSON or has no stat; parseNews catches its own errors,
      	// so they do not end up here.
      	AppHelper.showMessage(activity, "Parsing Error!");
      }
    }
	
	@Override
    public void onFailure(Throwable error, String content) {
		activity.progressDialog.hide();
		// With MAX_RETRY_COUNT at 2, failures raise retryCount to 1 and then 2 with a reload each
		// time, and the third shows the failure message. With an empty list, previousPage returns
		// at once, so a failed first load only shows the message.
		if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
			AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
			// nextPage advanced the index to the item that never came: step back to the one shown
			activity.previousPage();
		} else {
			activity.retryCount++;
			//重试
			activity.loadNews(beginNo, recordCount);
		}
	}
}
