/*
 * Second step of the records retry chain. VisitCallback posts the login, and this reply decides
 * whether fetchRecords runs again. State is reached through the parent callback, and the
 * activity's retryCount and loading dialog are shared with the send path.
 */
package com.soltabex.ZCHelper.VisitDetail;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Handles the re-login started after a records fetch was rejected, then fetches the same page and
 * record count again.
 */
class VisitLoginCallback extends AsyncHttpResponseHandler {
    /**
     * Held only to reach its activity.
     */
    final VisitCallback parent;

    private final int recordCount;

    private final int beginNo;

    VisitLoginCallback(VisitCallback visitCallback, int beginNo, int recordCount) {
        parent = visitCallback;
        this.beginNo = beginNo;
        this.recordCount = recordCount;
    }

    @Override
    public void onSuccess(String str) {
        System.out.println(str);
        try {
            // Hidden first, since VisitCallback shows the dialog again before posting the login.
            parent.activity.loadingDialog.hide();
            JSONObject obj = new JSONObject(str);
            // Stat values other than ok and no leave the page unfetched and show no message.
            if (obj.getString("stat").equals("ok")) {
                // The login counts as one retry, so a request that is still refused stops at the limit.
                if (parent.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                    AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
                } else {
                    parent.activity.retryCount++;
                    parent.activity.fetchRecords(beginNo, recordCount);
                }
            } else if (obj.getString("stat").equals("no")) {
                // Refused credentials end the chain with this message and no further fetch.
                AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_NO_USER));
            }
        } catch (Exception e) {
            // Malformed JSON or a missing stat key is reported as a login failure and is not
            // retried.
            parent.activity.loadingDialog.hide();
            e.printStackTrace();
            AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        // A network failure on the login itself is never retried and leaves retryCount unchanged.
        parent.activity.loadingDialog.hide();
        AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
    }
}
