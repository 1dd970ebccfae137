package com.soltabex.ZCHelper.Recommand;

import com.soltabex.ZCHelper.R;

import org.json.JSONObject;

    /**
     * Handles the re-login triggered by a failed record query and, on success, reloads the
     * original range.
     */
    class RecommandLoginCallback extends com.soltabex.http.HttpCallback {

        final RecommandQueryCallback parent;
        private final int beginNo;
        private final int recordCount;

        RecommandLoginCallback(RecommandQueryCallback queryCallback, int beginNo, int recordCount) {
            parent = queryCallback;
            this.beginNo = beginNo;
            this.recordCount = recordCount;
        }

        @Override
        public void onSuccess(String s) {
            System.out.println(s);
            try {
                parent.activity.progressDialog.hide();
                JSONObject response = new JSONObject(s);
                if (response.getString("stat").equals("ok")) {
                    // The login counts as one retry, so a request that is still refused stops at the limit.
                    if (parent.activity.loadedOffset == com.soltabex.common.AppConstants.MAX_RETRY_COUNT) {
                        com.soltabex.common.AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
                    } else {
                        parent.activity.loadedOffset += 1;
                        parent.activity.loadRecords(beginNo, recordCount);
                    }
                } else {
                    // Only "no" gets a specific message; any other non-ok status ends silently
                    // with the dialog hidden.
                    if (response.getString("stat").equals("no")) {
                        com.soltabex.common.AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_NO_USER));
                        return;
                    }
                }
            } catch (Exception e) {
                // Covers unparseable JSON or a missing "stat" key.
                parent.activity.progressDialog.hide();
                e.printStackTrace();
                com.soltabex.common.AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
            }
        }

        @Override
        public void onFailure(Throwable throwable, String s) {
            parent.activity.progressDialog.hide();
            com.soltabex.common.AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
    }
