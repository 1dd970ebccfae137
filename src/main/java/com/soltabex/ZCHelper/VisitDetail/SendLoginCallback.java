/*
 * Handles the login reply posted after a send came back with stat no, then repeats addIp for the
 * same query. It reaches the activity through its parent SendVisitCallback and shares that
 * activity's retryCount and loading dialog with the records fetch.
 */
package com.soltabex.ZCHelper.VisitDetail;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class SendLoginCallback extends AsyncHttpResponseHandler{
    final SendVisitCallback parent;

    private final String query;

    SendLoginCallback(SendVisitCallback sendVisitCallback, String str) {
        parent = sendVisitCallback;
        query = str;
    }

    @Override
    public void onSuccess(String str) {
        System.out.println(str);
        try {
            // Hidden before parsing, since the parent showed the dialog again before posting the
            // login.
            parent.activity.loadingDialog.hide();
            JSONObject obj = new JSONObject(str);
            // Stat values other than ok and no fall through, leaving the dialog hidden and no
            // message shown.
            if (obj.getString("stat").equals("ok")) {
                // The login counts as one retry, so a request that is still refused stops at the limit.
                if (parent.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                    AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
                } else {
                    parent.activity.retryCount++;
                    parent.activity.addIp(query);
                }
            } else if (obj.getString("stat").equals("no")) {
                // A login stat of no ends the chain with this message and no further send.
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
        // A network failure on the login itself is not retried and leaves retryCount unchanged.
        parent.activity.loadingDialog.hide();
        AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
    }
}
