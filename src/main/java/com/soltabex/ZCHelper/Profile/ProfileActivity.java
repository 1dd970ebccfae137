/*
 * Shows the signed-in user's profile. On creation it builds a modal spinner, wires five buttons to
 * small listener classes and shows the app version. It then posts the stored user id and encoded
 * password to the profile endpoint. ProfileInfoCallback receives the reply, fills the six text
 * fields, and on failure calls loadProfile again under the shared retry limit. The text fields,
 * progressDialog and retryCount are package-private, so the callbacks in this package read and
 * write them directly. initViews must run after setContentView, because every lookup reads the
 * inflated layout.
 */
package com.soltabex.ZCHelper.Profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

public class ProfileActivity extends Activity {

    private Button returnButton = null;
    private Button homeButton = null;

    /**
     * Package-private so ProfileInfoCallback can write the server's values straight into these
     * fields.
     */
    TextView nameText = null;
    TextView userNumText = null;
    TextView dateText = null;
    TextView observeText = null;
    TextView controlText = null;
    TextView serviceText = null;

    private Button visitButton = null;
    private Button keywordButton = null;
    private Button extraButton = null;

    /**
     * Number of retries used for the current profile load; the callbacks compare it against
     * AppConstants.MAX_RETRY_COUNT.
     */
    int retryCount = 0;
    /**
     * Shown by loadProfile and hidden by whichever callback handles the reply. It cannot be
     * cancelled, so the user cannot act on the screen while a request is pending.
     */
    ProgressDialog progressDialog = null;

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources()
                .getString(R.string.STR_PLEASEWAIT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        returnButton = (Button) this.findViewById(R.id.btnReturn_Profile);
        returnButton.setOnClickListener(new ProfileReturnListener(this));

        homeButton = (Button) this.findViewById(R.id.btnHome_Profile);
        homeButton.setOnClickListener(new ProfileHomeListener(this));

        nameText = (TextView) this.findViewById(R.id.txtName_Profile);
        userNumText = (TextView) this.findViewById(R.id.txtUserNum_Profile);
        dateText = (TextView) this.findViewById(R.id.txtDate_Profile);
        observeText = (TextView) this.findViewById(R.id.txtObserve_Profile);
        controlText = (TextView) this.findViewById(R.id.txtControl_Profile);
        serviceText = (TextView) this.findViewById(R.id.txtService_Profile);

        visitButton = (Button) this.findViewById(R.id.btnVisit_Profile);
        visitButton.setOnClickListener(new ProfileVisitListener(this));

        keywordButton = (Button) this.findViewById(R.id.btnKeyword_Profile);
        keywordButton.setOnClickListener(new ProfileKeywordListener(this));

        extraButton = (Button) this.findViewById(R.id.btnExtra_Profile);
        extraButton.setOnClickListener(new ProfileExtraListener(this));

        TextView verText = (TextView) this.findViewById(R.id.textVersion);
        // If the package info lookup throws, the label shows "INF" instead of a version.
        try {
            String version = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
            verText.setText("V" + version);
        } catch (Exception e) {
            e.printStackTrace();
            verText.setText("INF");
        }

        // Reset before the first request so this screen gets the full retry budget; the callbacks
        // increment it on each failed attempt.
        retryCount = 0;
        loadProfile();
    }

    /**
     * Each call posts a new request with a fresh ProfileInfoCallback. The callbacks also call it
     * again to retry, so it must not reset retryCount itself.
     */
    final void loadProfile() {
        RequestParams params = new RequestParams();
        params.put("userid", AppHelper.userId);
        params.put("userpass", AppHelper.encodePassword(AppHelper.password));

        String url = AppHelper.getServerUrl() + AppConstants.PROFILE_PATH;
        progressDialog.show();
        AppHelper.httpClient.post(url, params, new ProfileInfoCallback(this));
    }

    final void onReturn() {
        finish();
    }

    /**
     * Home behaves the same as return here: both simply finish this screen.
     */
    final void onHome() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profile);
        initViews();
    }
}
