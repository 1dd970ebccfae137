/*
 * Lists visit records fetched from the server for a start and end date, drawn as a table of IP,
 * time, area and keyword cells. fetchRecords posts the date range and a 1-based record window with
 * a VisitCallback. parseRecords takes a reply object, appends its items to the shared records list
 * and redraws the table. records caches every row loaded so far, pageStart marks the first row
 * shown and totalCount holds the server's total. nextPage and prevPage move through cached rows
 * locally and only request more when the next page is not loaded yet.
 */
package com.soltabex.ZCHelper.VisitDetail;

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

public class VisitActivity extends Activity {

	private LinearLayout dataTableLayout = null;
	private LinearLayout rowContainer = null;
	private Button backButton = null;
	private Button homeButton = null;
	private TextView startTimeView;
	private TextView endTimeView;
	private Button nextButton = null;
	private Button prevButton = null;
	private Button searchButton = null;
	private Button closeButton = null;
	private Button cancelButton = null;
	/**
	 * Set to today by initDates; edited by the date picker listeners and formatted into every list
	 * request.
	 */
	Date startDate;
	Date endDate;
	/**
	 * Holds IpRecord objects in load order; each record's index equals its position here, and the
	 * cell tags carry that index.
	 */
	ArrayList records = new ArrayList();
	/**
	 * Reset to 0 before each list request.
	 */
	int retryCount = 0;
	/**
	 * Total record count reported by the server ("dataCount"), used to find the last page and to
	 * label pages.
	 */
	int totalCount = 0;
	/**
	 * Zero-based index into records of the first row on screen; a multiple of the page size in the
	 * steps shown here.
	 */
	int pageStart = 0;
	/**
	 * Table weight sum is visibleRows + 1, so the header row's share fits 6 data rows of space.
	 */
	private int visibleRows = 6;
	private int rowHeight = 40;
	private int textSize = 12;
	private TextView pageInfoView = null;
	ProgressDialog loadingDialog = null;
	/**
	 * Only the IP cells of the rows on screen; emptied on each redraw.
	 */
	private ArrayList cellViews = new ArrayList();

	private final int defaultPosition = 0;
	private final int defaultCount = 1;
	
	/**
	 * onCreateDialog uses this for dialog id 0 and endDateListener for id 1.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
	
	private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);

	// Formats the date as year-MM-dd for the request
	private String formatDate(Date date){
		// The year goes in unpadded as getYear returns it, the same value that onCreateDialog
		// passes to the date picker as the year.
		String str = "" + date.getYear();
		str = str + '-';
		// getMonth is zero-based, so an index below 9 means a month number below 10 that needs a
		// leading zero; index 2 and day 5 give "-03-05".
		if (date.getMonth() < 9)
			str = str + "0";
		str = str + (date.getMonth() + 1) +'-';
		if (date.getDate() < 10)
			str = str + "0";
		str = str + date.getDate();
		return str;
	}
	
	private void initViews() {
		
		// Not cancelable, so the spinner blocks the screen until code elsewhere dismisses it.
		loadingDialog = new ProgressDialog(VisitActivity.this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		dataTableLayout = (LinearLayout) findViewById(R.id.dataTable_VisitDetail);
		backButton = (Button)this.findViewById(R.id.btnReturn_Visit);
		backButton.setOnClickListener(new VisitBackClickListener(this));
		
		homeButton = (Button)this.findViewById(R.id.btnHome_Visit);
		homeButton.setOnClickListener(new VisitHomeClickListener(this));
		
		nextButton = (Button)this.findViewById(R.id.btnNext_Visit);
		nextButton.setOnClickListener(new VisitNextPageClickListener(this));
		prevButton = (Button)this.findViewById(R.id.btnPrev_Visit);
		prevButton.setOnClickListener(new VisitPrevPageClickListener(this));
		searchButton = (Button)this.findViewById(R.id.btnSearch_Visit);
		searchButton.setOnClickListener(new ResetClickListener(this));
		
		pageInfoView = (TextView) this.findViewById(R.id.txtPageNum_VisitDet);
		pageInfoView.setText("");
		
		// Must run before fetchRecords, which formats startDate and endDate and would fail while
		// they are null.
		initDates();
		retryCount = 0;
	    // The first request asks for records 1 to pageSize.
	    fetchRecords(1, AppHelper.pageSize);
	}
	
	/**
	 * row indexes records; the record's id goes out under the "ckip" key with both flags set to
	 * true.
	 */
	void openDetailAt(int row) {
		IpRecord record = (IpRecord) records.get(row);
		Intent intent = new Intent(this, IPDetailActivity.class);
		intent.putExtra("ckip", record.id);
		intent.putExtra("isckip", true);
		intent.putExtra("isvisitdetail", true);
		startActivity(intent);
	}

	/**
	 * beginNo is the 1-based number of the first record: nextPage passes records.size() + 1,
	 * so with 20 rows loaded the next request begins at 21. The callback receives both values so
	 * it can handle the reply.
	 */
	final void fetchRecords(int beginNo, int recordCount) {
		String startDate1 = formatDate(startDate);
		String endDate1 = formatDate(endDate);
		System.out.println("StartDate = "+startDate1);
		System.out.println("EndDate = "+endDate1);
		RequestParams params = new RequestParams();
		params.put("userid", AppHelper.userId);
		// The password is sent encoded by AppHelper, never as stored.
		params.put("userpass", AppHelper.encodePassword(AppHelper.password));
		params.put("begindate", startDate1);
		params.put("enddate", endDate1);
		params.put("search", "");
		params.put("beginno", "" + beginNo);
		params.put("recordCount", "" + recordCount);
		
		String url = AppHelper.getServerUrl()+AppConstants.VISIT_LIST_PATH;
		System.out.println("URL = "+url);
		// Shown before the post so the user cannot act while the request runs.
		loadingDialog.show();
		
		AppHelper.httpClient.post(url, params, new VisitCallback(this, beginNo, recordCount));
	}
	    
	/**
	 * Appends one table row to rowContainer, so it only works after addScrollContainer has created
	 * that container for the current render.
	 */
	private void addRecordRow(IpRecord record) {
		LinearLayout row = new LinearLayout(rowContainer.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	           LinearLayout.LayoutParams.FILL_PARENT,
	           rowHeight);
		row.setLayoutParams(params);
	    row.setOrientation(LinearLayout.HORIZONTAL);
	    
	    // IP
	    AutoSizeTextView ipColumn = new AutoSizeTextView(row.getContext());
	    ipColumn.setText(record.ip);
	    // Weights 3:2:2:2 give the IP column a third of the row, and they match the header so the
	    // columns line up.
	    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 3);
	    ipColumn.setLayoutParams(params);
	    // Text colour follows record.type: 1 is dark yellow, 2 is red and any other value is
	    // black; the other three cells repeat this rule.
	    if(record.type == 1){
	    	ipColumn.setTextColor(Color.argb(255, 173, 173, 0));
	    }else 	if(record.type == 2){
	    	ipColumn.setTextColor(Color.RED);
		}else{
	    	ipColumn.setTextColor(Color.BLACK);
		}
	    ipColumn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	    ipColumn.setBackgroundResource(R.drawable.black_border);
	    ipColumn.setEllipsize(TextUtils.TruncateAt.END);
	    ipColumn.setSingleLine(true);
	    // The tag is the record's index as a string; click listeners parse it back to find the
	    // record in records.
	    ipColumn.setTag("" + record.index);
	    ipColumn.setOnClickListener(new VisitItemClickListener(this));
	    ipColumn.setPadding(AppConstants.cellPadding, 0, 0, 0);
	    ipColumn.setLongClickable(true);
	    ipColumn.setOnLongClickListener(new BlockIpLongClickListener(this));
	    // This replaces the plain text set above with underlined italic text, marking the IP as
	    // tappable.
	    String ip = record.ip;
	    SpannableString spannableString = new SpannableString(ip);
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
		spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), 0); 
		ipColumn.setText(spannableString);
	    ipColumn.setTextSize(textSize);
	    
	    row.addView(ipColumn);
	    // Only IP cells go into cellViews.
	    cellViews.add(ipColumn);
	    
	    // Time
	    AutoSizeTextView timeColumn = new AutoSizeTextView(row.getContext());
	    timeColumn.setText(record.time);
	    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 2);
	    timeColumn.setLayoutParams(params);
	    if(record.type == 1){
	    	timeColumn.setTextColor(Color.argb(255, 173, 173, 0));
	    }else 	if(record.type == 2){
	    	timeColumn.setTextColor(Color.RED);
		}else{
	    	timeColumn.setTextColor(Color.BLACK);
		}
	    timeColumn.setEllipsize(TextUtils.TruncateAt.END);
	    timeColumn.setSingleLine(true);
	    timeColumn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	    timeColumn.setBackgroundResource(R.drawable.black_border);
	    timeColumn.setTextSize(textSize);
	    timeColumn.setPadding(AppConstants.cellPadding, 0, 0, 0);
	    timeColumn.setTag("" + record.index);
	    timeColumn.setOnClickListener(new PageTagClickListener(this));
	    row.addView(timeColumn);
	    
	    // Area
	    AutoSizeTextView addrColumn = new AutoSizeTextView(row.getContext());
	    addrColumn.setText(record.area);
	    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 2);
	    addrColumn.setLayoutParams(params);
	    if(record.type == 1){
	    	addrColumn.setTextColor(Color.argb(255, 173, 173, 0));
	    }else 	if(record.type == 2){
	    	addrColumn.setTextColor(Color.RED);
		}else{
	    	addrColumn.setTextColor(Color.BLACK);
		}
	    addrColumn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	    addrColumn.setBackgroundResource(R.drawable.black_border);
	    addrColumn.setEllipsize(TextUtils.TruncateAt.END);
	    addrColumn.setSingleLine(true);
	    addrColumn.setTextSize(textSize);
	    addrColumn.setPadding(AppConstants.cellPadding, 0, 0, 0);
	    addrColumn.setTag("" + record.index);
	    addrColumn.setOnClickListener(new ItemTagClickListener(this));
	    row.addView(addrColumn);
	    
	    // Keyword
	    AutoSizeTextView keywordColumn = new AutoSizeTextView(row.getContext());
	    keywordColumn.setText(record.keyword);
	    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 2);
	    keywordColumn.setLayoutParams(params);
	    if(record.type == 1){
	    	keywordColumn.setTextColor(Color.argb(255, 173, 173, 0));
	    }else 	if(record.type == 2){
	    	keywordColumn.setTextColor(Color.RED);
		}else{
	    	keywordColumn.setTextColor(Color.BLACK);
		}
	    keywordColumn.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	    keywordColumn.setBackgroundResource(R.drawable.black_border);
	    keywordColumn.setEllipsize(TextUtils.TruncateAt.END);
	    keywordColumn.setSingleLine(true);
	    keywordColumn.setTextSize(textSize);
	    keywordColumn.setPadding(AppConstants.cellPadding, 0, 0, 0);
	    keywordColumn.setTag("" + record.index);
	    keywordColumn.setOnClickListener(new IndexTagClickListener(this));
	    row.addView(keywordColumn);
	    
	    rowContainer.addView(row);
	}
	
	/**
	 * Posts the IP with type "2" to the add-IP path; SendVisitCallback receives the IP as well as
	 * the reply.
	 */
	void addIp(final String ip)
	{
		loadingDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("userid", AppHelper.userId);
		params.put("userpass", AppHelper.encodePassword(AppHelper.password));
		params.put("ipck", ip);
		params.put("type", "2");
		
		String url = AppHelper.getServerUrl()+AppConstants.ADD_IP_PATH;
		System.out.println("URL = "+url);
		loadingDialog.show();
		
		AppHelper.httpClient.post(url, params, new SendVisitCallback(this, ip));
	}
	
	/**
	 * Reads the total first, then appends each item. A missing key or wrong type throws and is
	 * caught here: records added before the failure stay, but the table is not redrawn.
	 */
	void parseRecords(JSONObject jsonObject)
	{
		try{
			totalCount = jsonObject.getInt("dataCount");
			JSONArray arrayData = jsonObject.getJSONArray("data");
			int len = arrayData.length();
			// An empty page still redraws, so the header and page label reflect the new
			// totalCount.
			if (len == 0){
				renderPage();
				return;
			}
			for (int i = 0; i < arrayData.length(); i++) {
				JSONObject objectData = (JSONObject) arrayData.get(i);
				IpRecord record = new IpRecord();
				record.id= objectData.getString("id");
				record.ck= objectData.getString("ck");
				record.ip  = objectData.getString("ip");
				record.time = objectData.getString("time");
				record.keyword = objectData.getString("keyword");
				record.area = objectData.getString("area");
				record.url = objectData.getString("url");
				record.type = objectData.getInt("type");
				// Taken before the add, so index equals the record's position in records.
				record.index = records.size();
				records.add(record);
			} 
			if (len != 0)
				renderPage();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Both dates start as today, so the first request covers a single day.
	 */
	private void initDates() {
		startTimeView = (TextView) this.findViewById(R.id.txtStartTime_Visit);
		startTimeView.setOnClickListener(new StartDateClickListener(this));
		endTimeView = (TextView) this.findViewById(R.id.txtEndTime_Visit);
		endTimeView.setOnClickListener(new EndDateClickListener(this));
		startDate = AppHelper.getToday();
		endDate =AppHelper.getToday();
		refreshDateLabels();
	}
	
	/**
	 * Yes runs BlockIpConfirmListener with the name; No has no listener and only closes the
	 * dialog.
	 */
	final void showAddNameConfirm(final String name){
		AlertDialog.Builder builder = new AlertDialog.Builder(VisitActivity.this);
		builder.setTitle(getResources().getString(R.string.STR_CONFIRM_ADDSNAME1)+name+getResources().getString(R.string.STR_CONFIRM_ADDSNAME2));
		builder.setPositiveButton(getResources().getString(R.string.STR_YES),new BlockIpConfirmListener(this, name));
		builder.setNegativeButton(getResources().getString(R.string.STR_NO),null);
		builder.show();
	}
	
	final void refreshDateLabels() {
		startTimeView.setText(AppHelper.formatDisplayDate(startDate));
		endTimeView.setText(AppHelper.formatDisplayDate(endDate));
	}
	
		/**
		 * Rebuilds the whole table on every call. It draws rows from pageStart up to one page or
		 * the end of records, whichever comes first: with a page size of 20, pageStart 20 and 35
		 * records, rows 20 to 34 are drawn.
		 */
		private void renderPage() {
			clearTable();
			cellViews.clear();
			addHeaderRow();
			addScrollContainer();
			for (int row = pageStart; row < pageStart + AppHelper.pageSize && row < records.size(); row++) {
				IpRecord record = (IpRecord) records.get(row);
				addRecordRow(record);
			}
			updatePageInfo();
		}
		
		private void clearTable() {
			dataTableLayout.removeAllViews();
			// With visibleRows 6 the sum is 7.
			dataTableLayout.setWeightSum(visibleRows + 1);
		}
		
		private void addScrollContainer() {
			
			ScrollView scrollView = new ScrollView(dataTableLayout.getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			scrollView.setLayoutParams(layoutParams);
			scrollView.setBackgroundResource(R.drawable.black_border);
			
			// A new row container is made on each render; addRecordRow writes into this one.
			rowContainer = new LinearLayout(scrollView.getContext());
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			rowContainer.setPadding(0, 0, 0, 1);
			rowContainer.setLayoutParams(layoutParams);
			rowContainer.setOrientation(LinearLayout.VERTICAL);
			
			scrollView.addView(rowContainer);
			dataTableLayout.addView(scrollView);
		}

		/**
		 * Uses the same 3:2:2:2 weights and row height as addRecordRow so headers sit over their
		 * columns.
		 */
		private void addHeaderRow() {
			LinearLayout headerRow = new LinearLayout(dataTableLayout.getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		           LinearLayout.LayoutParams.FILL_PARENT,
		           rowHeight);
			headerRow.setLayoutParams(params);
		    headerRow.setOrientation(LinearLayout.HORIZONTAL);
		    
		    // IP
		    AutoSizeTextView ipHeader = new AutoSizeTextView(headerRow.getContext());
		    ipHeader.setText(R.string.STR_IP);
		    
		    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 3);
		    ipHeader.setLayoutParams(params);
		    ipHeader.setTextColor(Color.BLACK);
		    ipHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		    
		    ipHeader.setBackgroundResource(R.drawable.black_border);
		    ipHeader.setTypeface(null, Typeface.BOLD);
		    ipHeader.setTextSize(textSize);
		    ipHeader.setPadding(AppConstants.cellPadding, 0, 0, 0);
		    headerRow.addView(ipHeader);
		    
		    // Time
		    AutoSizeTextView timeHeader = new AutoSizeTextView(headerRow.getContext());
		    timeHeader.setText(R.string.STR_TIME);
		    
		    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 2);
		    timeHeader.setLayoutParams(params);
		    timeHeader.setTextColor(Color.BLACK);
		    timeHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		    
		    timeHeader.setBackgroundResource(R.drawable.black_border);
		    timeHeader.setTypeface(null, Typeface.BOLD);
		    timeHeader.setPadding(AppConstants.cellPadding, 0, 0, 0);
		    timeHeader.setTextSize(textSize);
		    headerRow.addView(timeHeader);
		    
		    // Address
		    AutoSizeTextView addrHeader = new AutoSizeTextView(headerRow.getContext());
		    addrHeader.setText(R.string.STR_ADDRESS);
		    
		    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 2);
		    addrHeader.setLayoutParams(params);
		    addrHeader.setTextColor(Color.BLACK);    
		    addrHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		    
		    addrHeader.setBackgroundResource(R.drawable.black_border);
		    addrHeader.setTypeface(null, Typeface.BOLD);
		    addrHeader.setTextSize(textSize);
		    addrHeader.setPadding(AppConstants.cellPadding, 0, 0, 0);
		    headerRow.addView(addrHeader);
		    
		    // Keyword
		    AutoSizeTextView kwordHeader = new AutoSizeTextView(headerRow.getContext());
		    kwordHeader.setText(R.string.STR_KEYWORD);
		    
		    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 2);
		    kwordHeader.setLayoutParams(params);
		    kwordHeader.setTextColor(Color.BLACK); 
		    kwordHeader.setPadding(AppConstants.cellPadding, 0, 0, 0);
		    kwordHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		    
		    kwordHeader.setBackgroundResource(R.drawable.black_border);
		    kwordHeader.setTypeface(null, Typeface.BOLD);
		    kwordHeader.setTextSize(textSize);
		    headerRow.addView(kwordHeader);
		   
		    dataTableLayout.addView(headerRow,headerRow.getLayoutParams());
		}
		
	final void goBack() {	
		this.finish();
	}
		
	final void goHome() {
		this.finish();
	}
	
		/**
		 * If the next page is already cached, only pageStart moves and the table is redrawn.
		 * Otherwise it requests the records after the loaded ones, and the page is drawn once a
		 * reply is parsed. With a page size of 20, 20 records loaded, pageStart 0 and 45 in total,
		 * pageStart becomes 20 and records from 21 are requested.
		 */
		final void nextPage() {
			if (records.size() == 0)
				return;
			// True when the current page reaches or passes the last loaded record.
			if (pageStart + AppHelper.pageSize >= records.size()) {
				if (records.size() == totalCount)
					AppHelper.showMessage(this, getResources().getString(R.string.STR_LAST_PAGE));
				else 
				{
				     if (pageStart + AppHelper.pageSize >= totalCount){
				    	 // Snaps to the start of the last page: with 45 records and a page size of
				    	 // 20, 44 - 44 % 20 gives 40.
				    	 pageStart = totalCount - 1 - (totalCount - 1) % AppHelper.pageSize;
				     }
				     else
				    	 pageStart = records.size();
				     retryCount = 0;
				     fetchRecords(records.size() + 1, AppHelper.pageSize);
				}
			}
				else {
					// Cached case: no request is sent.
					pageStart = pageStart + AppHelper.pageSize;
					renderPage();
				}
		}
		
	final void prevPage() {
			if (records.size() == 0)
				return;
			if (pageStart == 0) {
				AppHelper.showMessage(this, getResources().getString(R.string.STR_FIRST_PAGE));
			} 
			else {
				// Works only on cached rows, so going back never sends a request.
				pageStart = AppHelper.previousPageOffset(pageStart, AppHelper.pageSize, defaultPosition);
				renderPage();
			}
		}
		
		private void updatePageInfo() {
			if (totalCount == 0){
				pageInfoView.setText(getResources().getString(R.string.STR_NOPAGE));
			}
			else{
					// Ceiling division: 45 records with a page size of 20 give 2 full pages plus a
					// partial one, 3 in all.
					int totalPages = totalCount / AppHelper.pageSize;
					if (totalCount % AppHelper.pageSize != 0)
						++totalPages;
					// pageStart 40 with a page size of 20 is page 3.
					int pageIndex = pageStart / AppHelper.pageSize + 1;
					String str = getResources().getString(R.string.STR_TOTAL) + totalCount + getResources().getString(R.string.STR_TOTALDATA)+","+
							getResources().getString(R.string.STR_DI) + pageIndex + getResources().getString(R.string.STR_PAGE)+"/"+getResources().getString(R.string.STR_TOTAL) + totalPages + getResources().getString(R.string.STR_PAGE);
					pageInfoView.setText(str);
			}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up its views by id.
		setContentView(R.layout.act_visit_det);
		
		initViews();
	}
	
	@Override
	public void onBackPressed() {
		this.goBack();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id)
		{
			case 0:
				dialog = new DatePickerDialog(this, startDateListener, startDate.getYear(), startDate.getMonth(), startDate.getDate());
				break;
			case 1:
				dialog = new DatePickerDialog(this, endDateListener, endDate.getYear(), endDate.getMonth(), endDate.getDate());
				break;
			default:
				break;
		}
	
		return dialog;
	}	
}
