package com.soltabex.ZCHelper.VisitDetail;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Handles the reply to sending a query; keeps the query so it can be repeated after a new login or
 * a failed attempt.
 */
class SendVisitCallback extends AsyncHttpResponseHandler{
    final VisitActivity activity;

    private final String query;

    SendVisitCallback(VisitActivity activity, String str) {
        this.activity = activity;
        query = str;
    }

    @Override
    public void onSuccess(String str) {
        System.out.println(str);
        this.activity.loadingDialog.hide();
        try {
            JSONObject jsonObj = new JSONObject(str);
            // Only "ok" and "no" stat values are acted on; any other value ends silently after
            // hiding the dialog.
            if (jsonObj.getString("stat").equals("ok")) {
                JSONObject jsonObj2 = jsonObj.getJSONObject("data");
                // An alert value other than err, ok or exist shows nothing.
                if (jsonObj2.getString("alert").equals("err")) {
                    AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_SEND_FAIL));
                } else if (jsonObj2.getString("alert").equals("ok")) {
                    AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_SEND_SUCCESS));
                } else if (jsonObj2.getString("alert").equals("exist")) {
                    AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_ALREADY_EXIST));
                }
            } else if (jsonObj.getString("stat").equals("no")) {
                // Session not valid: log in again, then repeat the request
                RequestParams params = new RequestParams();
                params.put("username", AppHelper.userName);
                params.put("userpass", AppHelper.encodePassword(AppHelper.password));
                params.put("userid", "");
                // The dialog hidden above is shown again here, and the login callback hides it
                // once the login reply arrives.
                this.activity.loadingDialog.show();
                String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
                AppHelper.httpClient.post(url, params, new SendLoginCallback(this, query));
            }
        } catch (Exception e) {
            // Malformed JSON or a missing key lands here and reports a send failure.
            AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_SEND_FAIL));
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        this.activity.loadingDialog.hide();
        // retryCount is shared with the records fetch; at MAX_RETRY_COUNT
        // the failure is reported instead of retried.
        if (this.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
            AppHelper.showMessage(this.activity, this.activity.getResources().getString(R.string.STR_OPERATION_FAILED));
        } else {
            // The counter grows here and on a successful login; a dialog retry sets it back to
            // zero.
            this.activity.retryCount = this.activity.retryCount + 1;
            this.activity.addIp(query);
        }
    }
}
