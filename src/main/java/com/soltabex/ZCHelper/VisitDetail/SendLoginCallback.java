package com.soltabex.ZCHelper.VisitDetail;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppHelper;
import com.soltabex.http.HttpCallback;

import org.json.JSONObject;

/**
 * Handles the re-login started after a send was rejected, then repeats the kept query.
 */
class SendLoginCallback extends HttpCallback{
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
            parent.activity.loadingDialog.hide();
            JSONObject obj = new JSONObject(str);
            if (obj.getString("stat").equals("ok")) {
                // Clears the retry counter so the repeated query gets the full number of attempts.
                parent.activity.pageOffset = 0;
                parent.activity.queryIpDetails(query);
            } else if (obj.getString("stat").equals("no")) {
                AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_NO_USER));
            }
        } catch (Exception e) {
            parent.activity.loadingDialog.hide();
            e.printStackTrace();
            AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        parent.activity.loadingDialog.hide();
        AppHelper.showMessage(parent.activity, parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
    }
}
