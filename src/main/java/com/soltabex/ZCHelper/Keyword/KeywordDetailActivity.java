/*
 * Shows one visit record as a bordered table and lets the user submit its IP or visitor value to
 * the server. onCreate copies the intent's string extras into fields and builds the views only
 * when "id" is present. buildDetailList then adds five caption and value rows through
 * addDetailRow, which gives the IP row and the visitor row long-press confirm dialogs and the
 * refUrl row a click listener. submitRecord posts a value with the saved credentials and a type
 * flag, and DetailRequestCallback and DetailLoginRetryCallback report back through progressDialog
 * and retryCount.
 */
package com.soltabex.ZCHelper.Keyword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltabex.Utils.AutoSizeTextView;
import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

public class KeywordDetailActivity extends Activity {
	LinearLayout scrollLayout = null;
	Button returnButton = null;
	Button homeButton = null;
	// Values
	private int itemHeight = 70;
	/**
	 * Used only in the table height: 70 * 7 + 8 = 498 pixels.
	 */
	private int rowCount = 7;	
	
	String keywordId = "";
	/**
	 * Filled from intent extras in onCreate, and getStringExtra returns null for an absent extra,
	 * so these can hold null.
	 */
	String ip = "", time = "", visitCk = "", refUrl = "", keyword = "", visitType = "";
	
	/**
	 * Counts automatic resends after network failures. The confirm listeners reset it to zero
	 * before each new submission; a successful re-login counts one.
	 */
	public int retryCount = 0;
	
	/**
	 * Created in initViews, which runs only when the "id" extra is present, and then used by
	 * submitRecord and by every request callback.
	 */
	ProgressDialog progressDialog = null;
	
	/**
	 * Builds a spinner dialog that neither the back key nor an outside touch can cancel, so it
	 * stays up until a callback hides it. It then binds the table container and the return and
	 * home buttons.
	 */
	private void initViews()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		scrollLayout = (LinearLayout)findViewById(R.id.scroll_layoutKeywordDet);
		scrollLayout.setBackgroundColor(Color.WHITE);

		returnButton = (Button)findViewById(R.id.btnReturn_KeywordDet);
		returnButton.setOnClickListener(new KeywordDetailBackClickListener(this));
		homeButton = (Button)findViewById(R.id.btnHome_KeywordDet);
		homeButton.setOnClickListener(new KeywordDetailHomeClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_keyword_detail);
		
		keywordId = getIntent().getStringExtra("id");
		ip = getIntent().getStringExtra("ip");
		time = getIntent().getStringExtra("time");
		visitCk = getIntent().getStringExtra("ck");
		refUrl = getIntent().getStringExtra("refurl");
		keyword = getIntent().getStringExtra("keyword");
		visitType = getIntent().getStringExtra("type");
		
		// Without an "id" extra no views are bound or built, so the screen shows only its layout.
		if(keywordId != null)
		{
			initViews();
			
			buildDetailList();
		}
	}

	/**
	 * Appends one row to a vertical container: a 1-pixel gray top line, then a horizontal row with
	 * 1-pixel gray separators around a caption cell and a value cell weighted 40 to 80, so after
	 * the separators the value takes two thirds of the width. A horizontal container gets nothing.
	 */
	private void addDetailRow(LinearLayout container, String strCaption,
			String strValue, boolean bAddBottomLine) {
		if (container.getOrientation() == LinearLayout.VERTICAL) {
			// horiViewParams
			LinearLayout.LayoutParams horiViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);

			// line1
			LinearLayout line1 = new LinearLayout(container.getContext());
			line1.setBackgroundColor(Color.GRAY);
			line1.setLayoutParams(horiViewParams);
			container.addView(line1);

			// detailRow
			LinearLayout detailRow = new LinearLayout(container.getContext());
			detailRow.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));

			detailRow.setOrientation(LinearLayout.HORIZONTAL);

			// vertViewParams
			LinearLayout.LayoutParams vertViewParams = new LinearLayout.LayoutParams(
					1, LinearLayout.LayoutParams.MATCH_PARENT);

			// line2
			LinearLayout line2 = new LinearLayout(detailRow.getContext());
			line2.setLayoutParams(vertViewParams);
			line2.setBackgroundColor(Color.GRAY);
			detailRow.addView(line2);

			// caption
			LinearLayout caption = new LinearLayout(detailRow.getContext());
			caption.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 40.0f));

			// captionText
			AutoSizeTextView captionText = new AutoSizeTextView(
					caption.getContext());
			captionText.setLayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			captionText.setText(strCaption);
			captionText.setTextColor(Color.BLACK);
			captionText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			captionText.setPadding(AppConstants.cellPadding, 0, 0, 0);
			caption.addView(captionText);
			detailRow.addView(caption);

			// line3
			LinearLayout line3 = new LinearLayout(detailRow.getContext());
			line3.setLayoutParams(vertViewParams);
			line3.setBackgroundColor(Color.GRAY);
			detailRow.addView(line3);

			// value
			LinearLayout value = new LinearLayout(detailRow.getContext());
			value.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 80.0f));

			// valueText
			AutoSizeTextView valueText = new AutoSizeTextView(
					value.getContext());
			valueText.setLayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			valueText.setText(strValue);
			valueText.setTextColor(Color.BLACK);
			valueText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			valueText.setPadding(AppConstants.cellPadding, 0, 0, 0);
			
			// Captions are compared with the same resource strings that buildDetailList passes, so
			// the listener follows the row: refUrl gets underlined text and a click listener, the
			// IP row a long-press listener, the visitor row FangkeLongClickListener, and the other
			// rows none.
			if(strCaption.equals(getResources().getString(R.string.STR_LAILU_VISITDET)))
			{
				SpannableString content = new SpannableString(strValue);
				content.setSpan(new UnderlineSpan(), 0, strValue.length(), 0);
			    valueText.setText(content);
			    valueText.setOnClickListener(new KeywordDetailCopyClickListener(this));
			}
			else if(strCaption.equals(getResources().getString(R.string.STR_IP_VISITDET)))
				valueText.setOnLongClickListener(new KeywordDetailLongClickListener(this));
			else if(strCaption.equals(getResources().getString(R.string.STR_FANGKE_VISITDET)))
				valueText.setOnLongClickListener(new FangkeLongClickListener(this));
				
			value.addView(valueText);
			detailRow.addView(value);

			// line4
			LinearLayout line4 = new LinearLayout(detailRow.getContext());
			line4.setLayoutParams(vertViewParams);
			line4.setBackgroundColor(Color.GRAY);
			detailRow.addView(line4);

			container.addView(detailRow);

			// Only the last row passes true, so each row's top line separates it from the one
			// above and the table gets one bottom line.
			if (bAddBottomLine) {
				// line5
				LinearLayout line5 = new LinearLayout(container.getContext());
				line5.setBackgroundColor(Color.GRAY);
				line5.setLayoutParams(horiViewParams);
				container.addView(line5);
			}
		}
	}
	
	final void goBack()
	{
		finish();
	}
	
	final void goHome()
	{
		AppHelper.goHome(this);	
	}

	/**
	 * Adds a 20-pixel spacer, then a fixed-height vertical table with rows in the order IP,
	 * visitor, time, keyword and refUrl.
	 */
	private void buildDetailList() {
		LinearLayout spaceView = new LinearLayout(scrollLayout.getContext());
		spaceView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 20));
		scrollLayout.addView(spaceView);

		LinearLayout profileLayout = new LinearLayout(scrollLayout.getContext());
		profileLayout.setOrientation(LinearLayout.VERTICAL);
		profileLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * rowCount + 8));
		
		addDetailRow(profileLayout, getResources().getString(R.string.STR_IP_VISITDET), ip, false);
		addDetailRow(profileLayout, getResources().getString(R.string.STR_FANGKE_VISITDET), visitCk, false);
		addDetailRow(profileLayout, getResources().getString(R.string.STR_TIME_VISITDET), time, false);
		addDetailRow(profileLayout, getResources().getString(R.string.STR_KEYWORD_VISITDET), keyword, false);
		addDetailRow(profileLayout, getResources().getString(R.string.STR_LAILU_VISITDET), refUrl, true);

		scrollLayout.addView(profileLayout);
	}
	
	/**
	 * Posts ipck to ADD_IP_PATH with the stored user id and encoded password; ckOrip true sends
	 * type "2" and false sends type "1". The reply goes to a new DetailRequestCallback that holds
	 * the same value and flag, so its resends and the re-login path repeat this exact request.
	 * retryCount is left unchanged here.
	 */
	public void submitRecord(String ipck, boolean ckOrip)
	{
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("userid", AppHelper.userId);
		params.put("userpass", AppHelper.encodePassword(AppHelper.password));
		params.put("ipck", ipck);
		if(ckOrip == true)
		{
			//ip
			params.put("type", "2");
		}
		else
		{
			//ck
			params.put("type", "1");
		}
		
		String strURL = AppHelper.getServerUrl() + AppConstants.ADD_IP_PATH;
		System.out.println("URL = " + strURL);
		
		progressDialog.show();
		AppHelper.httpClient.post(strURL, params, new DetailRequestCallback(this, ipck, ckOrip));
	}
}
