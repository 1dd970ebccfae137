/*
 * Collects sign-up details and posts them to the server. onCreate inflates the layout, and
 * initViews sizes the two main layouts, builds a non-cancelable progress dialog and attaches
 * listener objects built with this activity. submitRegister checks the agreement flag and each
 * field in a fixed order, stopping at the first failure with a message. Only after every check
 * passes does it show the dialog and post the form, with the reply going to
 * RegisterResponseCallback.
 */
package com.soltabex.ZCHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends Activity {
	private Button registerButton = null;
	private LinearLayout agreeLayout = null;
	private ImageView agreeIcon = null;
	
	EditText usernameEdit = null;
	EditText passwordEdit = null;
	EditText confirmPassEdit = null;
	EditText emailEdit = null;
	EditText siteEdit = null;
	EditText contactEdit = null;
	EditText phoneEdit = null;
	
	private TextView agreeText = null;
	int counter = 0;
	
	private Button returnButton = null;
	private Button homeButton = null;

	/**
	 * Starts true, so registration is allowed until the user unticks the box; toggleAgree flips
	 * it.
	 */
	boolean agreed = true;
	
	/**
	 * Created in initViews and shown by submitRegister just before the request is sent.
	 */
	ProgressDialog progressDialog = null;
	
	/**
	 * Uses the login screen's scheme for two layouts, splitting the screen height minus the status
	 * bar by weight into fixed pixel heights. For example, 1848 px with weights 1 and 3 gives 462
	 * and 1386.
	 */
	private void adjustLayoutWeights() {
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.reg_layout1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.reg_layout2);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int statusbarHeight = getStatusBarHeight();
		
		int screenHeight = dm.heightPixels - statusbarHeight;
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)layout1.getLayoutParams();
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)layout2.getLayoutParams();
		
		float weight1 = params1.weight;
		float weight2 = params2.weight;
		
		float totalWeight = weight1 + weight2;
		
		params1.height = (int)(screenHeight * weight1 / totalWeight);	
		params2.height = (int)(screenHeight * weight2 / totalWeight);	
		
		layout1.setLayoutParams(params1);
		layout2.setLayoutParams(params2);
	}
	
	private void initViews() {
		adjustLayoutWeights();
		// Back presses and outside taps don't close it, so it stays up until code dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
        
		registerButton = (Button) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(new RegisterSubmitClickListener(RegisterActivity.this));
		
		agreeLayout = (LinearLayout) findViewById(R.id.check_layout);
		agreeLayout.setOnClickListener(new RegisterAgreeClickListener(RegisterActivity.this));
		
		agreeIcon = (ImageView) findViewById(R.id.img_check_agree);
		agreeIcon.setOnClickListener(new RegisterAgreeIconClickListener(RegisterActivity.this));
		
		usernameEdit = (EditText) findViewById(R.id.txt_username_reg);
		usernameEdit.setOnFocusChangeListener(new RegisterUsernameFocusListener(RegisterActivity.this));
		passwordEdit = (EditText) findViewById(R.id.txt_pass_reg);
		passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(RegisterActivity.this));
		confirmPassEdit = (EditText) findViewById(R.id.txt_confpass_reg);
		confirmPassEdit.setOnFocusChangeListener(new RegisterConfirmPassFocusListener(RegisterActivity.this));
		emailEdit = (EditText) findViewById(R.id.txt_email_reg);
		emailEdit.setOnFocusChangeListener(new RegisterEmailFocusListener(RegisterActivity.this));
		siteEdit = (EditText) findViewById(R.id.txt_site_reg);
		siteEdit.setOnFocusChangeListener(new RegisterSiteFocusListener(RegisterActivity.this));
		contactEdit = (EditText) findViewById(R.id.txt_contact_reg);
		contactEdit.setOnFocusChangeListener(new RegisterContactFocusListener(RegisterActivity.this));
		phoneEdit = (EditText) findViewById(R.id.txt_phone_reg);
		phoneEdit.setOnFocusChangeListener(new RegisterUsernameFocusListener(RegisterActivity.this));
		
		returnButton = (Button) findViewById(R.id.btnReturn_Reg);
		returnButton.setOnClickListener(new RegisterFinishClickListener(RegisterActivity.this));
		
		homeButton = (Button) findViewById(R.id.btnHome_Reg);
		homeButton.setOnClickListener(new RegisterCancelClickListener(RegisterActivity.this));
		
		agreeText = (TextView) findViewById(R.id.txtAgree);
		agreeText.setOnClickListener(new RegisterOpenLinkClickListener(RegisterActivity.this));
		
	}
	
	/**
	 * Returns the system status bar height in pixels, or 0 if the platform has no such dimension.
	 */
	public int getStatusBarHeight() { 
	      int result = 0;
	      int resourceId = getResources()
	        .getIdentifier("status_bar_height", "dimen", "android"); 
	      
	      if (resourceId > 0) {
	         result = getResources().getDimensionPixelSize(resourceId);
	         
	      } 
	      return result;
	} 
	
	/**
	 * Flips the agreement flag and swaps the checkbox image to match.
	 */
	public void toggleAgree() {
		agreed = !agreed;
		if (agreed) {
			agreeIcon.setBackgroundResource(R.drawable.checkbox_selected);
		} else {
			agreeIcon.setBackgroundResource(R.drawable.checkbox_normal);
		}
	}
	
	/**
	 * The first failing check shows its message and returns, so at most one message appears per
	 * tap. Fields are only checked for emptiness, except that the confirmation must equal the
	 * password exactly.
	 */
	public void submitRegister() {
		if (!agreed){
			AppHelper.showMessage(RegisterActivity.this, getResources().getString(R.string.STR_REG_AGREE));
			return;
		}
		if (usernameEdit.getText().toString().equals("")){
			AppHelper.showMessage(RegisterActivity.this, getResources().getString(R.string.STR_NO_INPUT_USERNAME_REG));
			return;
		}
		if (passwordEdit.getText().toString().equals("")){
			AppHelper.showMessage(RegisterActivity.this, getResources().getString(R.string.STR_NO_INPUT_USERPASS_REG));
			return;
		}
		// Runs after the empty-password check, so an empty confirmation fails here whenever a
		// password was entered.
		if (!confirmPassEdit.getText().toString().equals(passwordEdit.getText().toString())){
			AppHelper.showMessage(RegisterActivity.this, getResources().getString(R.string.STR_NO_INPUT_CONFPASS_REG));
			return;
		}
		if (emailEdit.getText().toString().equals("")){
			AppHelper.showMessage(RegisterActivity.this, getResources().getString(R.string.STR_NO_INPUT_EMAIL_REG));
			return;
		}
		if (siteEdit.getText().toString().equals("")){
			AppHelper.showMessage(RegisterActivity.this, getResources().getString(R.string.STR_NO_INPUT_SITE_REG));
			return;
		}
		if (contactEdit.getText().toString().equals("")){
			AppHelper.showMessage(RegisterActivity.this, getResources().getString(R.string.STR_NO_INPUT_CONTACT_REG));
			return;
		}
		if (phoneEdit.getText().toString().equals("")){
			AppHelper.showMessage(RegisterActivity.this, getResources().getString(R.string.STR_NO_INPUT_PHONE_REG));
			return;
		}

		// The password is sent as typed, and the site field goes out under the key webaddr.
		RequestParams params = new RequestParams();
		params.put("username", usernameEdit.getText().toString());
		params.put("userpass", passwordEdit.getText().toString());
		params.put("email", emailEdit.getText().toString());
		params.put("webaddr", siteEdit.getText().toString());
		params.put("contact", contactEdit.getText().toString());
		params.put("phone", phoneEdit.getText().toString());
		
		String url = AppHelper.getServerUrl() + AppConstants.REGISTER_PATH;
		
		System.out.println("URL = " + url);
		// The dialog is shown just before the asynchronous post, and RegisterResponseCallback
		// receives the reply.
		progressDialog.show();
		AppHelper.httpClient.post(url, params, new RegisterResponseCallback(RegisterActivity.this));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	    if(newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_NO){
	    	usernameEdit.setText("aaa");
	    } else if(newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_YES){
	    	usernameEdit.setText("bbb");
	    }
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.act_register);

        initViews();
    }
}
