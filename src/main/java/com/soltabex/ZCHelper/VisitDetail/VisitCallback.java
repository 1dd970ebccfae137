package com.soltabex.ZCHelper.VisitDetail;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Handles one records page reply; beginNo and recordCount are kept so the same request can be
 * retried or repeated after login.
 */
class VisitCallback extends AsyncHttpResponseHandler {
    final VisitActivity activity;

    private final int recordCount;

    private final int beginNo;

    VisitCallback(VisitActivity visitActivity, int beginNo, int recordCount) {
        activity = visitActivity;
        this.beginNo = beginNo;
        this.recordCount = recordCount;
    }

    @Override
    public void onSuccess(String str) {
        System.out.println(str);
        activity.loadingDialog.hide();
        try {
            JSONObject jsonObj = new JSONObject(str);
            // Records are parsed only on "ok"; "no" means the session must be renewed before
            // fetching again.
            if (jsonObj.getString("stat").equals("ok")) {
                activity.parseRecords(jsonObj);
            } else if (jsonObj.getString("stat").equals("no")) {
                // Session not valid: log in again, then repeat the request
                RequestParams requestParams = new RequestParams();
                requestParams.put("username", AppHelper.userName);
                requestParams.put("userpass", AppHelper.encodePassword(AppHelper.password));
                requestParams.put("userid", "");
                activity.loadingDialog.show();
                String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
                AppHelper.httpClient.post(url, requestParams, new VisitLoginCallback(this, beginNo, recordCount));
            }
        } catch (Exception e) {
            // A parse error is retried like a network failure, sharing the retryCount.
            if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
            } else {
                activity.retryCount = activity.retryCount + 1;
                activity.fetchRecords(beginNo, recordCount);
            }
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        th.printStackTrace();
        activity.loadingDialog.hide();
        // Retries until retryCount reaches MAX_RETRY_COUNT; with a limit of 3 and a start of 0,
        // three retries follow the first attempt.
        if (activity.retryCount != AppConstants.MAX_RETRY_COUNT) {
            activity.retryCount = activity.retryCount + 1;
            activity.fetchRecords(beginNo, recordCount);
        } else {
            AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
        }
    }
}
