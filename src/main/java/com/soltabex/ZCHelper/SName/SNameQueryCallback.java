package com.soltabex.ZCHelper.SName;

import com.soltabex.ZCHelper.R;

import org.json.JSONObject;

    /**
     * Handles a page-load response: "ok" parses the rows, "no" logs in again and reloads the same
     * range, and any other status is ignored.
     */
    class SNameQueryCallback extends com.soltabex.http.HttpCallback {

        final SNameActivity activity;
        private final int beginNo;
        private final int recordCount;

        SNameQueryCallback(final SNameActivity SNameActivity, int beginNo, int recordCount) {
            this.activity = SNameActivity;
            this.beginNo = beginNo;
            this.recordCount = recordCount;
        }

        @Override
        public void onSuccess(String s) {
            System.out.println(s);
            // Hidden before parsing; the re-login branch shows it again while the login runs.
            activity.progressDialog.hide();
            try {
                JSONObject newobj = new JSONObject(s);
                if (newobj.getString("stat").equals("ok")) {
                    // Parses the text a second time rather than reusing newobj; the result is the
                    // same.
                    activity.parseRecords(new JSONObject(s));
                } else if (newobj.getString("stat").equals("no")) {
                    // log in again; the login callback reloads the page
                    com.soltabex.http.RequestParams params = new com.soltabex.http.RequestParams();
                    params.put("username", com.soltabex.common.AppHelper.userName);
                    params.put("userpass", com.soltabex.common.AppHelper.encodePassword(com.soltabex.common.AppHelper.password));
                    params.put("userid", "");
                    activity.progressDialog.show();
                    String loginURL = new StringBuilder(String.valueOf(com.soltabex.common.AppHelper.getServerUrl())).append(com.soltabex.common.AppConstants.LOGIN_PATH).toString();
                    com.soltabex.common.AppHelper.httpClient.send(loginURL, params, new SNameLoadCallback(this, this.beginNo, this.recordCount));
                }
            } catch (Exception e) {
                // A reply that cannot be parsed counts as a failed attempt and is retried until
                // retryCount reaches MAX_RETRY.
                if (activity.retryCount == com.soltabex.common.AppConstants.MAX_RETRY_COUNT) {
                    com.soltabex.common.AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
                } else {
                    activity.retryCount += 1;
                    activity.loadPage(beginNo, recordCount);
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, String s) {
            activity.progressDialog.hide();
            // Network failure follows the same retry rule, starting with the counter a dialog or
            // page change last reset.
            if (activity.retryCount == com.soltabex.common.AppConstants.MAX_RETRY_COUNT) {
                com.soltabex.common.AppHelper.showMessage(activity, activity.getResources().getString(R.string.STR_OPERATION_FAILED));
            } else {
                activity.retryCount += 1;
                activity.loadPage(beginNo, recordCount);
            }
        }
    }
