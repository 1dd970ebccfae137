/*
 * Handles the re-login that ProfileInfoCallback starts when the profile request is rejected, and
 * reaches the activity through that callback. A login reply of "ok" reloads the profile under the
 * shared retry limit. A reply of "no" reports an unknown user. Parse errors and network failures
 * report a login failure.
 */
package com.soltabex.ZCHelper.Profile;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

class ProfileRelogCallback extends AsyncHttpResponseHandler {

    final ProfileInfoCallback callback;

    ProfileRelogCallback(ProfileInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        System.out.println(content);
        try {
            // Hidden first so the spinner shown for the login request goes away on each outcome.
            callback.activity.progressDialog.hide();
            JSONObject jobj = new JSONObject(content);
            if (jobj.getString("stat").equals("ok")) {
                // A new login reloads on the same retry count, so a profile request that keeps
                // failing after good logins still ends at the limit.
                if (callback.activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                    AppHelper.showMessage(callback.activity, callback.activity.getResources().getString(
                            R.string.STR_OPERATION_FAILED));
                } else {
                    callback.activity.retryCount++;
                    callback.activity.loadProfile();
                }
            } else if (jobj.getString("stat").equals("no")) {
                AppHelper.showMessage(
                        callback.activity,
                        callback.activity.getResources().getString(
                                R.string.STR_NO_USER));
            }
        } catch (Exception e) {
            callback.activity.progressDialog.hide();
            e.printStackTrace();
            AppHelper.showMessage(callback.activity, callback.activity.getResources()
                    .getString(R.string.STR_LOGIN_FAILED));
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        callback.activity.progressDialog.hide();
        AppHelper.showMessage(callback.activity,
                callback.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
    }
}
