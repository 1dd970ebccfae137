/*
 * Receives the reply to a page request from SNameActivity.loadPage. A stat of "ok" appends the
 * entries through parseRecords. A stat of "no" logs in again with the stored credentials and hands
 * the same range to SNameQueryRetryCallback. Any other stat is dropped with the spinner hidden. An
 * unparsable reply or an HTTP failure resends the range directly until retryCount equals
 * MAX_RETRY_COUNT, then shows an operation-failed message.
 */
package com.soltabex.ZCHelper.SName;

import com.soltabex.ZCHelper.R;

import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

    class SNameQueryCallback extends AsyncHttpResponseHandler {

        final SNameActivity activity;
        private final int beginNo;
        private final int recordCount;

        SNameQueryCallback(final SNameActivity activity, int beginNo, int recordCount) {
            this.activity = activity;
            this.beginNo = beginNo;
            this.recordCount = recordCount;
        }

        @Override
        public void onSuccess(String s) {
            System.out.println(s);
            activity.progressDialog.hide();
            try {
                JSONObject response = new JSONObject(s);
                if (response.getString("stat").equals("ok")) {
                    // Parses the text a second time rather than reusing response; the result is the
                    // same.
                    activity.parseRecords(new JSONObject(s));
                } else if (response.getString("stat").equals("no")) {
                    // log in again; the login callback reloads the page
                    RequestParams params = new RequestParams();
                    params.put("username", AppHelper.userName);
                    params.put("userpass", AppHelper.encodePassword(AppHelper.password));
                    params.put("userid", "");
                    // The spinner was hidden at the top, so it is shown again for the login.
                    activity.progressDialog.show();
                    String loginURL = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
                    AppHelper.httpClient.post(loginURL, params, new SNameQueryRetryCallback(this, this.beginNo, this.recordCount));
                }
            } catch (Exception e) {
                // With a limit of 3, retryCount goes 0, 1, 2, 3 over three resends, and the fourth
                // failure shows the message: four requests in all.
                if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                    AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
                } else {
                    activity.retryCount += 1;
                    activity.loadPage(beginNo, recordCount);
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, String s) {
            activity.progressDialog.hide();
            // Same limit check as for a parse failure, so network errors and bad replies share one
            // retry budget.
            if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
            } else {
                activity.retryCount += 1;
                activity.loadPage(beginNo, recordCount);
            }
        }
    }
