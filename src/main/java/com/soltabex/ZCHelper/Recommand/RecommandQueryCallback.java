/*
 * Receives the reply to a record query issued by RecommandActivity and either hands the JSON to
 * parseRecords or recovers. Any stat other than "ok" triggers a fresh login, and its
 * RecommandLoginCallback reloads the same range. An unparsable reply or an HTTP failure reloads
 * directly. Every reload path raises the activity's shared retryCount and stops with an
 * operation-failed message when it equals MAX_RETRY_COUNT, so the range is kept here to resend it.
 */
package com.soltabex.ZCHelper.Recommand;

import com.soltabex.ZCHelper.R;

import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

    class RecommandQueryCallback extends AsyncHttpResponseHandler {

        /**
         * Package-visible because RecommandLoginCallback reaches the spinner, retryCount and
         * loadRecords through it.
         */
        final RecommandActivity activity;
        private final int beginNo;
        private final int recordCount;

        RecommandQueryCallback(RecommandActivity activity, int beginNo, int recordCount) {
            this.activity = activity;
            this.beginNo = beginNo;
            this.recordCount = recordCount;
        }

        @Override
        public void onSuccess(String s) {
            System.out.println(s);
            // Hidden before parsing so every branch starts with the spinner closed; the login
            // branch shows it again.
            activity.progressDialog.hide();
            try {
                JSONObject response = new JSONObject(s);
                if (response.getString("stat").equals("ok")) {
                    activity.parseRecords(response);
                } else {
                    // log in again; the login callback reloads the records
                    RequestParams params = new RequestParams();
                    params.put("username", AppHelper.userName);
                    params.put("userpass", AppHelper.encodePassword(AppHelper.password));
                    params.put("userid", "");
                    activity.progressDialog.show();
                    String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
                    // Passing this lets the login callback reach activity and reuse the same
                    // beginNo and recordCount.
                    AppHelper.httpClient.post(url, params, new RecommandLoginCallback(this, beginNo, recordCount));
                }
            } catch (Exception e) {
                // Once retryCount reaches MAX_RETRY_COUNT the user
                // sees a failure message instead of another attempt.
                if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                    AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
                } else {
                    activity.retryCount += 1;
                    activity.loadRecords(beginNo, recordCount);
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, String s) {
            activity.progressDialog.hide();
            if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
            } else {
                activity.retryCount += 1;
                activity.loadRecords(beginNo, recordCount);
            }
        }
    }
