/*
 * Shows a paged two-column table of IP records fetched from the server for a date range. The user
 * can open a record's detail, or long-press it to confirm adding its IP. onCreate calls initViews,
 * which wires the listeners, sets both dates from AppHelper.getToday and posts the first list
 * request. ListResponseCallback hands the reply to parseRecords, which appends to ipRecords and
 * rebuilds the table through refreshList. Fields such as ipRecords, progressDialog, retryCount and
 * the dates are package-private and shared with the listener and callback classes. Paging within
 * fetched records happens locally; only moving past them sends a new request.
 */
package com.soltabex.ZCHelper.IPList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltabex.Utils.AutoSizeTextView;
import com.soltabex.ZCHelper.IPDetailActivity;
import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;
import com.soltabex.model.IpRecord;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPListActivity extends Activity {

	private Button returnButton = null;
	private Button homeButton = null;
	private Button searchButton = null;
	private Button placeholderButtonE = null, placeholderButtonF = null;
	private TextView startTimeView, endTimeView;

	/**
	 * Retry counter shared by the list and add-IP callbacks, which stop at
	 * AppConstants.MAX_RETRY_COUNT. It is reset to 0 on start, before a next-page fetch and on a
	 * long press.
	 */
	int retryCount = 0;
	private final int initialOffset = 0;
	/**
	 * Record numbers sent to the server start at 1, not 0.
	 */
	private final int firstRecordNo = 1;

	// IP Fields
	ArrayList ipRecords = new ArrayList();
	private LinearLayout tableLayout = null;
	private LinearLayout listLayout = null;
	/**
	 * Server-reported total from dataCount; nextPage compares it with ipRecords.size() to tell
	 * whether more records remain to fetch.
	 */
	int totalCount = 0;
	/**
	 * Zero-based index into ipRecords of the first row on the current page.
	 */
	int pageOffset = 0;
	private int headerWeight = 6;
	private int rowHeight = 40;
	private int textSize = 12;
	private TextView pageNumText = null;
	private Button nextButton, prevButton;
	/**
	 * Created in initViews and shown and hidden by the callbacks around each request.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * Query bounds; the date-set listeners change these objects in place, and onCreateDialog seeds
	 * the pickers from them.
	 */
	Date startDate, endDate;

	/**
	 * getMonth is zero-based, hence the +1 and the test against 9 for padding. Example: month 2,
	 * day 5 gives "-03-05" after the year, which is written as getYear returns it.
	 */
	private String formatDate(Date date) {
		String dateValue = "" + date.getYear();
		dateValue += '-';
		if (date.getMonth() < 9)
			dateValue += "0";
		dateValue += (date.getMonth() + 1);
		dateValue += "-";
		if (date.getDate() < 10)
			dateValue += "0";
		dateValue += date.getDate();

		return dateValue;
	}

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
		// Neither the back key nor a touch outside dismisses it, so only the callbacks' hide calls
		// remove it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		returnButton = (Button) findViewById(R.id.btnReturn_IPList);
		returnButton.setOnClickListener(new ReturnClickListener(this));
		homeButton = (Button) findViewById(R.id.btnHome_IPList);
		homeButton.setOnClickListener(new HomeClickListener(this));
		searchButton = (Button) findViewById(R.id.btnSearch_IPList);
		searchButton.setOnClickListener(new SearchClickListener(this));

		tableLayout = (LinearLayout) findViewById(R.id.tablelayout);
		
		pageNumText = (TextView) findViewById(R.id.txtPageNum_IPList);
		pageNumText.setText("");
		nextButton = (Button) findViewById(R.id.btnNext_IPList);
		nextButton.setOnClickListener(new NextPageClickListener(this));
		prevButton = (Button) findViewById(R.id.btnPrev_IPList);
		prevButton.setOnClickListener(new PrevPageClickListener(this));
		
		// Must run before requestRecords, because formatDate reads startDate and endDate.
		initTimeViews();
		
		retryCount = 0;
		requestRecords(firstRecordNo, AppHelper.pageSize);
	}

	/**
	 * Posts one list query, where beginNo is a 1-based record number and recordCount is the batch
	 * size. The callback keeps both values, so a retry or a resend after login asks for the same
	 * slice.
	 */
	final void requestRecords(int beginNo, int recordCount) {
		String beginDate = formatDate(startDate);
		String endDate = formatDate(this.endDate);
		System.out.println("StartDate = " + beginDate);
		System.out.println("EndDate = " + endDate);

		RequestParams rp = new RequestParams();
		rp.put("userid", AppHelper.userId);
		rp.put("userpass", AppHelper.encodePassword(AppHelper.password));
		rp.put("begindate", beginDate);
		rp.put("enddate", endDate);
		rp.put("beginno", "" + beginNo);
		rp.put("recordCount", "" + recordCount);

		String url = AppHelper.getServerUrl() + AppConstants.IP_LIST_PATH;
		System.out.println("URL = " + url);

		progressDialog.show();
		AppHelper.httpClient.post(url, rp, new ListResponseCallback(this, beginNo, recordCount));
	}

	/**
	 * Builds a Yes/No dialog titled with the view's text, which means the view must be a TextView.
	 * Only Yes acts, through AddConfirmListener; No just closes.
	 */
	void showAddConfirm(View view) {
		TextView item = (TextView) view;
		String value = item.getText().toString();

		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		String title =
			getResources().getString(R.string.STR_CONFIRM_ADDSNAME1)
				+ value + getResources().getString(R.string.STR_CONFIRM_ADDSNAME2);
		dlgAlert.setTitle(title);
		dlgAlert.setPositiveButton(getResources().getString(R.string.STR_YES), new AddConfirmListener(this, view));
		dlgAlert.setNegativeButton(getResources().getString(R.string.STR_NO), null);

		dlgAlert.show();
	}

	/**
	 * Appends one row to listLayout, so addListContainer must have run first. Both cells carry the
	 * record index as a string tag, which the click listeners parse back. The text colour follows
	 * status: 1 gives a dark yellow, 2 red, and any other value black.
	 */
	private void addRecordRow(IpRecord ipRecord) {
		LinearLayout row = new LinearLayout(listLayout.getContext());
		row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, rowHeight));
		row.setOrientation(LinearLayout.HORIZONTAL);

		{ // IP
			AutoSizeTextView text = new AutoSizeTextView(row.getContext());
			text.setText(ipRecord.ip);
			text.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f));
			if (ipRecord.status == 1)
				text.setTextColor(Color.argb(255, 173, 173, 000));
			else if (ipRecord.status == 2)
				text.setTextColor(Color.RED);
			else
				text.setTextColor(Color.BLACK);
			text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			text.setBackgroundResource(R.drawable.black_border);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setTextSize(textSize);
			text.setSingleLine(true);
			text.setTag("" + ipRecord.index);
			text.setPadding(AppConstants.cellPadding, 0, 0, 0);
			
			// Replaces the plain text set above with the same IP under an underline and italic
			// span covering its whole length.
			String value = ipRecord.ip;
			SpannableString content = new SpannableString(value);
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
			text.setText(content);
			
			text.setOnClickListener(new IpItemClickListener(this));
			text.setLongClickable(true);
			text.setOnLongClickListener(new IpItemLongClickListener(this));

			row.addView(text);
		}

		{ // Area
			AutoSizeTextView text = new AutoSizeTextView(row.getContext());
			text.setText(ipRecord.area);
			text.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f));
			if (ipRecord.status == 1)
				text.setTextColor(Color.argb(255, 173, 173, 000));
			else if (ipRecord.status == 2)
				text.setTextColor(Color.RED);
			else
				text.setTextColor(Color.BLACK);
			text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			text.setBackgroundResource(R.drawable.black_border);
			text.setPadding(AppConstants.cellPadding, 0, 0, 0);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setSingleLine(true);
			text.setTextSize(textSize);
			text.setTag("" + ipRecord.index);
			text.setOnClickListener(new AreaClickListener(this));
			row.addView(text);
		}

		listLayout.addView(row, row.getLayoutParams());
	}

	// Response handling

	void parseRecords(JSONObject statusMsg) {
		// Records are appended rather than replaced, so pageOffset keeps indexing the whole
		// fetched list. A parse error is only printed; records added before it stay, but the table
		// is not redrawn.
		try {
			totalCount = statusMsg.getInt("dataCount");

			JSONArray jsonItems = statusMsg.getJSONArray("data");
			int size = jsonItems.length();
			// An empty batch still redraws, so the header and the page text appear, including the
			// no-page text when totalCount is 0.
			if(size == 0){
				refreshList();
				return;
			}

			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonItem = (JSONObject) jsonItems.get(i);
				IpRecord ipRecord = new IpRecord();
				ipRecord.ip = jsonItem.getString("ipck");
				ipRecord.area = jsonItem.getString("area");
				// The index equals the record's position in ipRecords, which is what lets the tag
				// lookup in the click listeners work.
				ipRecord.index = ipRecords.size();
				ipRecords.add(ipRecord);
			}

			if(size != 0)
				refreshList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// IP functions
	private void initTimeViews() {
		startTimeView = (TextView) findViewById(R.id.txtStartTime_IPList);
		startTimeView.setOnClickListener(new StartDateClickListener(this));
		endTimeView = (TextView) findViewById(R.id.txtEndTime_IPList);
		endTimeView.setOnClickListener(new EndDateClickListener(this));
		
		startDate = AppHelper.getToday();
		endDate = AppHelper.getToday();
		
		refreshDateTexts();
	}
	
	/**
	 * Passes the IP under the key "ckip" and true under "ip" to IPDetailActivity.
	 */
	final void openDetail(IpRecord ipRecord){
		Intent ipdetailIntent = new Intent(this, IPDetailActivity.class);
		ipdetailIntent.putExtra("ckip", ipRecord.ip);
		ipdetailIntent.putExtra("ip", true);
		startActivity(ipdetailIntent);
	}

	final void refreshDateTexts(){
		startTimeView.setText(AppHelper.formatDisplayDate(startDate));
		endTimeView.setText(AppHelper.formatDisplayDate(endDate));
	}

	/**
	 * Rebuilds from scratch: header, then scroll container, then at most one page of rows.
	 * Example: with page size 20, pageOffset 40 and 45 records held, rows 40 to 44 are shown.
	 */
	private void refreshList() {
		clearTable();
		addHeaderRow();
		addListContainer();

		for (int i = pageOffset; i < pageOffset + AppHelper.pageSize
				&& i < ipRecords.size(); i++) {
			IpRecord ipRecord = (IpRecord) ipRecords.get(i);
			addRecordRow(ipRecord);
		}
		updatePageText();
	}

	private void clearTable() {
		tableLayout.removeAllViews();
		// The header and scroll view carry no weights of their own.
		tableLayout.setWeightSum(1 + headerWeight);
	}

	private void addListContainer() {
		ScrollView scrollView = new ScrollView(tableLayout.getContext());
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		scrollView.setBackgroundResource(R.drawable.black_border);

		listLayout = new LinearLayout(scrollView.getContext());
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		listLayout.setPadding(0, 0, 0, 1);
		listLayout.setLayoutParams(lparam);
		listLayout.setOrientation(LinearLayout.VERTICAL);

		scrollView.addView(listLayout);
		tableLayout.addView(scrollView);
	}

	private void addHeaderRow() {
		LinearLayout header = new LinearLayout(tableLayout.getContext());
		header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, rowHeight));
		header.setOrientation(LinearLayout.HORIZONTAL);

		AutoSizeTextView text;

		text = new AutoSizeTextView(header.getContext());
		text.setText(R.string.STR_IP);
		text.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f));
		text.setTextColor(Color.BLACK);
		text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		text.setPadding(AppConstants.cellPadding, 0, 0, 0);
		text.setBackgroundResource(R.drawable.black_border);
		text.setTypeface(null, Typeface.BOLD);
		text.setTextSize(textSize);
		header.addView(text);

		text = new AutoSizeTextView(header.getContext());
		text.setText(R.string.STR_ADDRESS);
		text.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1f));
		text.setTextColor(Color.BLACK);
		text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		text.setBackgroundResource(R.drawable.black_border);
		text.setTypeface(null, Typeface.BOLD);
		text.setTextSize(textSize);
		text.setPadding(AppConstants.cellPadding, 0, 0, 0);
		header.addView(text);

		tableLayout.addView(header, header.getLayoutParams());
	}
	  
	final void closeActivity(){
		finish();
	}
	
	final void goHome(){
		finish();
	}

	/**
	 * Advances locally when the next page is already held. Otherwise it fetches the batch starting
	 * at record ipRecords.size() + 1, and the redraw then comes from parseRecords. Example: 40
	 * held at offset 0 with page size 20 moves to offset 20; 20 held triggers a fetch.
	 */
	final void nextPage() {
		if (ipRecords.size() == 0){
			return;	
		} else {
			if (pageOffset + AppHelper.pageSize >= ipRecords.size()) {
				if(ipRecords.size() == totalCount) {
					AppHelper.showMessage(this, getResources().getString(R.string.STR_LAST_PAGE));
					return;
				} else {
					// Clamps to the start of the last partial page. Example: totalCount 45,
					// pageSize 20 gives 44 - 4 = 40.
					if (pageOffset + AppHelper.pageSize >= totalCount) pageOffset = totalCount - 1 - ((totalCount - 1) % AppHelper.pageSize);
					else pageOffset = ipRecords.size();

					// Each page fetch is a fresh user action, so the retry count starts over.
					retryCount = 0;
					requestRecords(ipRecords.size() + 1, AppHelper.pageSize);
				}
			} else {
				pageOffset += AppHelper.pageSize;
				refreshList();
			}
		}
	}
	
	/**
	 * Earlier records are always held already, so going back needs no request; the new offset
	 * comes from AppHelper.previousPageOffset.
	 */
	final void prevPage() {
		if (ipRecords.size() == 0){
			return;	
		} else {
			if (pageOffset == 0) {
				AppHelper.showMessage(this, getResources().getString(R.string.STR_FIRST_PAGE));
				return;
			}

			pageOffset = AppHelper.previousPageOffset(pageOffset, AppHelper.pageSize, 0);
			refreshList();
		}
	}
	
	/**
	 * Total pages is totalCount divided by the page size, rounded up. Example: 45 records with
	 * page size 20 give quot 2 and rem 5, so 3 pages; pageOffset 40 is page 3.
	 */
	private void updatePageText(){
		if (totalCount == 0)
			pageNumText.setText(getResources().getString(R.string.STR_NOPAGE));
		else {
			int quot = totalCount / AppHelper.pageSize;
			int rem = totalCount % AppHelper.pageSize;
			int totalPage = quot;
			if (rem != 0)
				totalPage++;
			int curPage = pageOffset / AppHelper.pageSize + 1;
			String msg = getResources().getString(R.string.STR_TOTAL) + totalCount
					+ getResources().getString(R.string.STR_TOTALDATA)
					+ "," + getResources().getString(R.string.STR_DI) + curPage	+ getResources().getString(R.string.STR_PAGE)
					+ "/" + getResources().getString(R.string.STR_TOTAL) + totalPage + getResources().getString(R.string.STR_PAGE);
			pageNumText.setText(msg);
		}
	}

	@Override
	public void onBackPressed() {
		// Back key and return button share closeActivity, which finishes the activity.
		closeActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_iplist);

		initViews();
	}

	// Date picker handlers
	private DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(this);

	/**
	 * Both listeners write the picked date into startDate or endDate and refresh the date texts;
	 * neither sends a new request.
	 */
	private DatePickerDialog.OnDateSetListener endDateListener = new EndDateListener(this);

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 builds the start-date picker and id 1 the end-date picker, each seeded from its
		// Date. Any other id returns null.
		DatePickerDialog dialog = null;
		switch (id) {
			case 0:
				dialog = new DatePickerDialog(this,
						startDateListener, startDate.getYear(),
						startDate.getMonth(), startDate.getDate());
				break;
			case 1:
				dialog = new DatePickerDialog(this,
						endDateListener, endDate.getYear(),
						endDate.getMonth(), endDate.getDate());
				break;		
		}
		return dialog;
	}
}
