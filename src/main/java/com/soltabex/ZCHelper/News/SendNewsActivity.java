/*
 * Shows a reply form prefilled from the intent that NewsActivity.replyToNews builds, and posts it
 * to the server. sendNews checks the fields and sends the request; SendNewsCallback and
 * SendNewsLoginRetryCallback hide the progress dialog, report the result and may call sendNews
 * again while retryCount is below MAX_RETRY_COUNT. The send button resets retryCount before each
 * user-driven send.
 */
package com.soltabex.ZCHelper.News;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

public class SendNewsActivity extends Activity {
	private Button returnButton = null;
	private Button sendButton = null;
	
	// 输入框
	private EditText subjectEdit = null;
	private EditText receiverEdit = null;
	private EditText senderEdit = null;
	/**
	 * Package-private so SendNewsCallback can clear it after a successful send.
	 */
	EditText contentEdit = null;
	
	ProgressDialog progressDialog = null;
	
	/**
	 * Shared with both callbacks, which count network failures, unparseable replies and re-logins
	 * against the same limit.
	 */
	int retryCount = 0;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news_send);
		initViews();
	}
	
	// --------- Internal
	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
		progressDialog.setCancelable(false);
		// The dialog cannot be dismissed by the user; only the callbacks hide it.
		progressDialog.setCanceledOnTouchOutside(false);
		
		returnButton = (Button)this.findViewById(R.id.btnReturn_NewsSend);
		returnButton.setOnClickListener(new SendNewsReturnClickListener(this));
		sendButton = (Button)this.findViewById(R.id.btnSend_NewsSend);
		sendButton.setOnClickListener(new SendNewsSendClickListener(this));
		subjectEdit = ((EditText)findViewById(R.id.txt_Subject_NewsSend));
		receiverEdit = ((EditText)findViewById(R.id.txt_Receiver_NewsSend));
		senderEdit = ((EditText)findViewById(R.id.txt_Sender_NewsSend));
		contentEdit = ((EditText)findViewById(R.id.txt_Content_NewsSend));
		
		String subject = getIntent().getStringExtra("subject");
		String content = getIntent().getStringExtra("content");

		// The replied-to news item's sender becomes the receiver of this reply.
		String receiver = getIntent().getStringExtra("sender");
		
		// A missing or empty extra leaves the receiver field empty.
		if (receiver == null || receiver.equals(""))
			receiver = "";
		subjectEdit.setText("RE:" + subject);
		receiverEdit.setText(receiver);
		contentEdit.setText(content);
		senderEdit.setText(AppHelper.userName);
		// The receiver is fixed to the original sender; the sender, subject and content fields
		// stay editable.
		receiverEdit.setEnabled(false);
    }
	
	/**
	 * Checks sender, subject and content in that order and stops at the first empty one with its
	 * message; the receiver is not checked. The callbacks call this again on retry, so the fields
	 * are re-read and checked again each time.
	 */
	final void sendNews(){
		if (senderEdit.getText().toString().equals("")) {
			AppHelper.showMessage(SendNewsActivity.this, getResources().getString(R.string.STR_INPUT_SENDER_ERROR));
		} else if (subjectEdit.getText().toString().equals("")) {
			AppHelper.showMessage(SendNewsActivity.this, getResources().getString(R.string.STR_INPUT_SUBJECT_ERROR));
		} else if (contentEdit.getText().toString().equals("")) {
			AppHelper.showMessage(SendNewsActivity.this, getResources().getString(R.string.STR_INPUT_CONTENT_ERROR));
		} else {
			RequestParams rq = new RequestParams();
	        rq.put("userid", AppHelper.userId);
	        rq.put("userpass", AppHelper.encodePassword(AppHelper.password));
	        rq.put("sender", senderEdit.getText().toString());
	        rq.put("receiver", receiverEdit.getText().toString());
	        rq.put("subject", subjectEdit.getText().toString());
	        rq.put("content", contentEdit.getText().toString());
	        
	        String reqURL = AppHelper.getServerUrl() + AppConstants.SEND_NEWS_PATH;
	        System.out.println("URL = " + reqURL);
	        
	        // Shown before posting; SendNewsCallback hides it.
	        progressDialog.show();
	        AppHelper.httpClient.post(reqURL, rq, new SendNewsCallback(this));
		}
	}
}
