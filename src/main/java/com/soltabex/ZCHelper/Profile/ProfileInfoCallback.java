/*
 * Handles the profile reply. On stat "ok" it copies the user fields from the data object into the
 * activity's text views. Any other stat starts a new login with the stored user name and password,
 * which ProfileRelogCallback handles. Parse errors and network failures both retry loadProfile
 * until retryCount reaches AppConstants.MAX_RETRY_COUNT, and then show a failure message.
 */
package com.soltabex.ZCHelper.Profile;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

class ProfileInfoCallback extends AsyncHttpResponseHandler {

    final ProfileActivity activity;

    ProfileInfoCallback(ProfileActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(String content) {
        System.out.println(content);
        // Hidden before parsing so the spinner goes away on every path, including exceptions; the
        // relogin branch shows it again for its own request.
        activity.progressDialog.hide();
        try {
            JSONObject jobj = new JSONObject(content);
            if (jobj.getString("stat").equals("ok")) {
                JSONObject data = jobj.getJSONObject("data");
                activity.nameText.setText(data.getString("username"));
                activity.userNumText.setText(data.getString("userid"));
                activity.dateText.setText(data.getString("beginDate") + " ~ "
                        + data.getString("endDate"));
                String maxCount = data.getString("maxCount");
                // An empty or "0" maxCount means no limit, so the localized no-limit text is
                // shown; any other value, such as "50", is shown as is.
                if (maxCount.equals("") || maxCount.equals("0")) {
                    activity.observeText.setText(activity.getResources()
                            .getString(R.string.STR_NOLIMIT));
                } else {
                    activity.observeText.setText(maxCount);
                }
                activity.controlText.setText(data.getString("useCount"));
                activity.serviceText.setText(data.getString("serverVer"));
            } else {
                // 需要重新登录
                RequestParams params = new RequestParams();
                params.put("username", AppHelper.userName);
                params.put("userpass", AppHelper.encodePassword(AppHelper.password));
                // The login request identifies the user by name and sends an empty userid.
                params.put("userid", "");
                activity.progressDialog.show();
                String url = AppHelper.getServerUrl() + AppConstants.LOGIN_PATH;
                AppHelper.httpClient.post(url, params,
                        new ProfileRelogCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The check is equality, not less-than. With a limit of 3, requests run at retryCount
            // 0, 1, 2 and 3, which is four attempts in all before the message appears.
            if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
                AppHelper.showMessage(activity, activity.getResources().getString(
                        R.string.STR_OPERATION_FAILED));
            } else {
                activity.retryCount++;
                activity.loadProfile();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        activity.progressDialog.hide();
        // A network failure follows the same retry rule as a reply that cannot be parsed.
        if (activity.retryCount == AppConstants.MAX_RETRY_COUNT) {
            AppHelper.showMessage(activity, activity.getResources().getString(
                    R.string.STR_OPERATION_FAILED));
        } else {
            activity.retryCount++;
            activity.loadProfile();
        }
    }
}
