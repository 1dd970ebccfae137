/*
 * Handles the reply to the login that RecommandQueryCallback sends when a record query is refused.
 * On a reply with stat "ok" it reloads the same range through the activity reached via the parent
 * callback and raises the activity's shared retryCount, or it shows an operation-failed message
 * once that count equals MAX_RETRY_COUNT. A stat of "no" shows a no-user message. An unparsable
 * reply or an HTTP failure shows a login-failed message.
 */
package com.soltabex.ZCHelper.Recommand;

import com.soltabex.ZCHelper.R;

import org.json.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;

    class RecommandLoginCallback extends AsyncHttpResponseHandler {

        /**
         * The query callback that started this login; only its activity field is used, for the
         * spinner, the messages and the reload.
         */
        final RecommandQueryCallback parent;
        /**
         * First record number and record count of the refused query, passed back unchanged to
         * loadRecords.
         */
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
                    if (parent.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                        AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
                    } else {
                        parent.activity.retryCount += 1;
                        parent.activity.loadRecords(beginNo, recordCount);
                    }
                } else {
                    // Any stat other than "ok" or "no" ends here with the spinner hidden and no
                    // message.
                    if (response.getString("stat").equals("no")) {
                        AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_NO_USER));
                        return;
                    }
                }
            } catch (Exception e) {
                parent.activity.progressDialog.hide();
                e.printStackTrace();
                AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
            }
        }

        @Override
        public void onFailure(Throwable throwable, String s) {
            parent.activity.progressDialog.hide();
            AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
    }
