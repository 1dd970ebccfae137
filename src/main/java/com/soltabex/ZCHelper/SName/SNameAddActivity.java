/*
 * Form for adding one blocked entry by either a user id or an IP address, pre-filled from the
 * "fangke" and "ip" intent extras. submit requires exactly one of the two fields to be filled. It
 * then posts that value with type 2 for an IP or 1 for a user id, and SNameAddSubmitCallback
 * handles the reply. adjustLayoutWeights turns the two layout weights into fixed pixel heights
 * once the views are found.
 */
package com.soltabex.ZCHelper.SName;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltabex.Utils.AutoSizeEditText;
import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

public class SNameAddActivity extends Activity {

    AutoSizeEditText userIdInput = null;
    AutoSizeEditText ipInput = null;
    private Button saveButton = null;
    ProgressDialog progressDialog = null;
    private Button returnButton = null;
    private Button homeButton = null;
    int retryCount = 0;

    /**
     * Splits the screen height minus the status bar between the two layouts in proportion to their
     * weights. Example: a screen 1920 px high, a 60 px status bar and weights 1 and 3 give 1860 ×
     * 1 / 4 = 465 and 1860 × 3 / 4 = 1395. The int cast truncates, so the two heights can add up
     * to a pixel less than the available height.
     */
    private void adjustLayoutWeights() {
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.linearLayout);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int statusBarHeight = getStatusBarHeight();
        int availableHeight = metrics.heightPixels - statusBarHeight;
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        float topWeight = topParams.weight;
        float bottomWeight = bottomParams.weight;
        float totalWeight = topWeight + bottomWeight;
        topParams.height = (int) ((availableHeight * topWeight) / totalWeight);
        bottomParams.height = (int) ((availableHeight * bottomWeight) / totalWeight);
        topLayout.setLayoutParams(topParams);
        bottomLayout.setLayoutParams(bottomParams);
    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        userIdInput = (AutoSizeEditText) findViewById(R.id.txtUserID_AddSName);
        ipInput = (AutoSizeEditText) findViewById(R.id.txtIP_AddSName);
        saveButton = (Button) findViewById(R.id.btn_save_sname);
        saveButton.setOnClickListener(new SNameAddSaveClickListener(this));
        returnButton = (Button) findViewById(R.id.btnReturn_SNameAdd);
        returnButton.setOnClickListener(new SNameAddCloseClickListener(this));
        homeButton = (Button) findViewById(R.id.btnHome_SNameAdd);
        homeButton.setOnClickListener(new SNameAddHomeClickListener(this));
        adjustLayoutWeights();
    }

    /**
     * Exactly one field must hold text: both filled shows the choose-one message, and both empty
     * shows the input-error message. Otherwise the non-empty value is sent, as type 2 when it is
     * the IP and type 1 when it is the user id.
     */
    final void submit() {
        String ipck;
        int type;
        // True only when both fields are non-empty.
        if (!(userIdInput.getText().toString().equals("") || ipInput.getText().toString().equals(""))) {
            AppHelper.showMessage(this, getResources().getString(R.string.STR_SELECT_ONE));
        } else if (ipInput.getText().toString().equals("") && userIdInput.getText().toString().equals("")) {
            AppHelper.showMessage(this, getResources().getString(R.string.STR_INPUT_ERROR));
        } else {
            if (!ipInput.getText().toString().equals("")) {
                ipck = ipInput.getText().toString();
                type = 2;
            } else {
                ipck = userIdInput.getText().toString();
                type = 1;
            }
            RequestParams params = new RequestParams();
            params.put("userid", AppHelper.userId);
            params.put("userpass", AppHelper.encodePassword(AppHelper.password));
            params.put("ipck", ipck);
            params.put("type", "" + type);
            String url = AppHelper.getServerUrl() + AppConstants.ADD_IP_PATH;
            System.out.println("URL = " + url);
            progressDialog.show();
            AppHelper.httpClient.post(url, params, new SNameAddSubmitCallback(this));
        }
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels; getIdentifier returns 0 when the
     * resource is not found, and the height is then taken as 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sname_add);
        initViews();
        // Missing extras become empty strings. The inputs are found in initViews, so these setText
        // calls must come after it. If both extras are given, submit refuses until the user clears
        // one.
        String fangke = getIntent().getStringExtra("fangke");
        String ip = getIntent().getStringExtra("ip");
        if (fangke == null) {
            fangke = "";
        }
        if (ip == null) {
            ip = "";
        }
        userIdInput.setText(fangke);
        ipInput.setText(ip);
    }
}
