/*
 * Shows records of visitor, IP, time, area, referrer, keyword and page for one identifier from the
 * intent, as a paged grid of label and value rows. onCreate binds views and listeners, reads the
 * extras, then posts the first page request. The reply comes through handleResponse into
 * parseResponse, which appends IpRecord objects to items and redraws with showPage. items caches
 * every record loaded so far and pageOffset is the index of the first one on screen, so goPrevPage
 * only redraws while goNextPage asks the server for more once the cache runs out.
 */
package com.soltabex.ZCHelper;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltabex.Utils.AutoSizeTextView;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;
import com.soltabex.model.IpRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPDetailActivity extends Activity {
	/**
	 * Visit mode asks VISIT_DETAIL_PATH for a single record by id, sends no paging parameters and
	 * reads "data" as one object instead of an array.
	 */
	private boolean isVisitDetail = false;
	/**
	 * formatDate prints getYear() as it is, so these must hold the full year, as the no-extras
	 * branch of loadIntentExtras arranges.
	 */
	private Date startDate;
	private Date endDate;
	
	private Button returnButton = null;
	private Button homeButton = null;
	private Button nextButton = null;
	private Button prevButton = null;
	private LinearLayout titleLayout = null;
	private LinearLayout tableLayout = null;
	private LinearLayout rowContainer = null;
	private LinearLayout contentLayout = null;
	private TextView pageNumText = null;
	
	final private int STYLE_NORMAL = 0;
	final private int STYLE_ALT = 1;
	
	private int zeroCount = 0;
	
	ProgressDialog progressDialog = null;
	/**
	 * Every record loaded so far, in server order; entries are only added, so earlier pages are
	 * redrawn from here without another request.
	 */
	ArrayList items = new ArrayList();

	/**
	 * Record count from the server's dataCount, which bounds paging and feeds the page label.
	 */
	private int totalCount = 0;
	/**
	 * Index into items of the first record that showPage draws.
	 */
	private int pageOffset = 0;
	private int pageSize = 6;
	/**
	 * Row height in pixels, handed straight to LayoutParams.
	 */
	private int rowHeight = 40;
	private int rowPadding = 12;
	
	/**
	 * Sent as "ckip", or as "id" in visit mode; isCkip only chooses the title background.
	 */
	private String ckip = "";
	private boolean isCkip = true;
	
	// formats as year-MM-dd, using getYear() as it is stored
	private String formatDate(Date date) {
		String dateString = "" + date.getYear();
		dateString += '-';
		// getMonth() is zero-based, so indexes 0 to 8 (January to September) need the leading
		// zero; full year 2024, index 1, day 5 gives 2024-02-05.
		if (date.getMonth() < 9) dateString += "0";
		dateString += (date.getMonth()+1);
		dateString += "-";
		if (date.getDate() < 10) dateString += "0";
		dateString += date.getDate();
		return dateString;
	}
	
	private void loadIntentExtras() {
		ckip = getIntent().getStringExtra("ckip");
		isCkip = getIntent().getBooleanExtra("isckip", true);
		isVisitDetail = getIntent().getBooleanExtra("isvisitdetail", false);
		
		// titleLayout is assigned in initViews, so this must run after it; a ckip lookup outside
		// visit mode keeps the layout's own background.
		if( isVisitDetail ) {
			titleLayout.setBackgroundResource(R.drawable.visit_title);
		} else {
			if( !isCkip ) {
				titleLayout.setBackgroundResource(R.drawable.fangke_detail_title);
			}
		}
		
		String startD = getIntent().getStringExtra("startdate");
		String endD = getIntent().getStringExtra("enddate");
		
		// Both extras are needed; if either is missing the range ends now and
		// AppHelper.getStartDate supplies the start.
		if( startD != null && endD != null ) {
			startDate = new Date(startD);
			endDate = new Date(endD);
		} else {
			endDate = Calendar.getInstance().getTime();
			// store the full year so that formatDate prints it directly
			endDate.setYear(endDate.getYear() + 1900);
			startDate = AppHelper.getStartDate(endDate);
		}
	}

	
	final void requestPage(int nextPageNo, int pageSize) {
		
		String startDateString = formatDate(startDate);
		String endDateString = formatDate(endDate);
		
		System.out.println("StartDate = " + startDateString);
		System.out.println("EndDate = " + endDateString);
		
		RequestParams params = new RequestParams();
		params.put("userid", AppHelper.userId);
		params.put("userpass", AppHelper.encodePassword(AppHelper.password));
		
		params.put("begindate", startDateString);
		params.put("enddate", endDateString);
		// Visit mode asks for one record by id; otherwise beginno is the 1-based index of the
		// first wanted record and recordCount the page length, so the first call passes 1 and
		// later ones items.size() + 1.
		if( isVisitDetail ) {
			params.put("id", ckip);
		} else {
			params.put("ckip", ckip);
			params.put("beginno", ""+nextPageNo);
			params.put("recordCount", ""+pageSize);
		}
		
		String url;
		
		if( isVisitDetail ) {
			url = AppHelper.getServerUrl() + AppConstants.VISIT_DETAIL_PATH;
		} else {
			url = AppHelper.getServerUrl() + AppConstants.IP_DETAIL_PATH;
		}
		
		System.out.println("URL = " + url);
		
		// progressDialog is created in initViews and cannot be cancelled by the user while the
		// request is out.
		progressDialog.show();
		
		// The callback is given this activity with the page number and size, and hands the reply
		// back through handleResponse.
		AppHelper.httpClient.post(url, params, new IPDetailResponseCallback(this, nextPageNo, pageSize));
	}
	
	private void addSpacer(LinearLayout layout) {
		LinearLayout spacer = new LinearLayout(layout.getContext());
		// Fixed 50 pixel gap between record blocks.
		spacer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 50));
		layout.addView(spacer);
	}

	// add a row of (name, value) pair to the given vertical layout;
	// appendLine determines if an extra bottom line should be added
	// to the row.
	private void addRow(LinearLayout tableLayout, String name, String value, boolean appendLine) {
			// Only vertical containers get rows, as the contentLayout built by
			// createScrollContainer is; any other layout is left unchanged.
			if( tableLayout.getOrientation() == LinearLayout.VERTICAL ) {
					
				// Each row draws its own 1px top line, so stacked rows share borders and only the
				// last row of a record needs appendLine to close the grid.
				LayoutParams hlp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
				LinearLayout hl = new LinearLayout( tableLayout.getContext() );
				hl.setBackgroundColor(Color.BLACK);
				hl.setLayoutParams( hlp );
				tableLayout.addView( hl );
				
				LinearLayout l = new LinearLayout(tableLayout.getContext());
				l.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
				l.setOrientation(LinearLayout.HORIZONTAL);
				
				hlp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
				hl = new LinearLayout( l.getContext() );
				hl.setLayoutParams( hlp );
				hl.setBackgroundColor(Color.BLACK);
				l.addView( hl );
					
				LinearLayout nameLayout = new LinearLayout(l.getContext());
				// Weights 40 and 80 give the label one third and the value two thirds of the width
				// left after the three 1px borders.
				nameLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 40f));
				AutoSizeTextView t = new AutoSizeTextView(nameLayout.getContext());
				t.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				t.setText(name);
				t.setTextColor(0xff000000);
				t.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				t.setPadding(AppConstants.cellPadding, 0, 0, 0);
				nameLayout.addView(t);
				
				l.addView(nameLayout);
				// separator
				hlp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
				hl = new LinearLayout( l.getContext() );
				hl.setLayoutParams( hlp );
				hl.setBackgroundColor(Color.BLACK);
				l.addView( hl );
				
				LinearLayout valueLayout = new LinearLayout(l.getContext());
				valueLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 80f));
				AutoSizeTextView valueText = new AutoSizeTextView(valueLayout.getContext());
				valueText.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				valueText.setText(value);
				valueText.setTextColor(0xff000000);
				valueText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				valueText.setPadding(AppConstants.cellPadding, 0, 0, 0);
				
				// Behaviour is chosen by comparing the label with the localized strings, so
				// callers must pass exactly these resources: entry-way and homepage values are
				// underlined and open a link on tap, visitor and IP values react to a long press.
				if( name.equals(getResources().getString(R.string.STR_ENTERWAY)) ) {
					SpannableString spannableString = new SpannableString(value);
				    spannableString.setSpan(new UnderlineSpan(), 0, value.length(), 0);
					valueText.setText(spannableString);
					
					valueText.setOnClickListener(new IPDetailOpenLinkClickListener(this));
				} else if( name.equals(getResources().getString(R.string.STR_HOMEPAGE)) ) {
					SpannableString spannableString = new SpannableString(value);
				    spannableString.setSpan(new UnderlineSpan(), 0, value.length(), 0);
					valueText.setText(spannableString);
					valueText.setOnClickListener(new IPDetailOpenLinkClickListener(this));
				} else if( name.equals(getResources().getString(R.string.STR_FANGKE)) ) {
					valueText.setLongClickable(true);
					valueText.setOnLongClickListener(new IPDetailAddLongClickListener(this));
				} else if( name.equals(getResources().getString(R.string.STR_IP)) ) {
					valueText.setLongClickable(true);
					valueText.setOnLongClickListener(new IpLongClickListener(this));
				}
				valueLayout.addView(valueText);
				
				l.addView(valueLayout);
				
				
				hlp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
				hl = new LinearLayout( l.getContext() );
				hl.setLayoutParams( hlp );
				hl.setBackgroundColor(Color.BLACK);
				l.addView( hl );
				
				tableLayout.addView(l);
				
				if( appendLine == true ) {
					// separator
					hlp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
					hl = new LinearLayout( tableLayout.getContext() );
					hl.setLayoutParams( hlp );
					hl.setBackgroundColor(Color.BLACK);
					tableLayout.addView(hl);
				}
				
			}
	}

	// entry point for the request callback to deliver the server response
	static void handleResponse(IPDetailActivity activity, JSONObject jResponse) {
		// parseResponse is private, so the callback class reaches it through this package-visible
		// static method.
		activity.parseResponse(jResponse);
	}
		
	private void parseResponse(JSONObject jResponse) {
		try {
			
			// A missing key here or in any required record field throws into the outer catch,
			// which drops the rest of the reply and skips showPage; records already appended stay
			// in items.
			totalCount = jResponse.getInt("dataCount");
			
			JSONArray jArray = null;
			JSONObject item = null;
			
			// The single visit object is wrapped in a one-element array so both modes share the
			// loop below.
			if( isVisitDetail ) {
				item = jResponse.getJSONObject("data");
				jArray = new JSONArray();
				jArray.put(item);
			} else {
				jArray = jResponse.getJSONArray("data");
			}
			
			int jArrayLen = jArray.length();
			
			// An empty reply still redraws, so the label reflects the new totalCount.
			if(jArrayLen == 0)
				showPage();
			else
			{
				for(int i = 0; i<jArray.length(); i++){
					item = (JSONObject)jArray.get(i);  
					
					IpRecord r = new IpRecord();
					
					r.id = item.getString("id");
					r.ip = item.getString("ip");
					r.ck = item.getString("ck");
					r.time = item.getString("time");
					r.keyword = item.getString("keyword");
					r.refUrl = item.getString("refurl");
					r.area = item.getString("area");
					
					if( !isVisitDetail ) {
						r.type = item.getInt("type");
					}
					// url may be absent; it falls back to an empty string instead of dropping the
					// record.
					try{
						r.url = item.getString("url");
					} catch( Exception ee ) {
						ee.printStackTrace();
						r.url = "";
					}
					
					// Appended after the cached records, at the index goNextPage already stored in
					// pageOffset before requesting.
					items.add(r);
				}
					
				if( jArrayLen != 0 )
					showPage();
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
		// Neither back press nor an outside touch closes it, so the screen stays blocked while a
		// request is pending.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		returnButton = (Button) findViewById(R.id.btnReturn_ipckdet);
		homeButton = (Button) findViewById(R.id.btnHome_ipckdet);
		nextButton = (Button) findViewById(R.id.btnNext_ipckdet);
		prevButton = (Button) findViewById(R.id.btnPrev_ipckdet);
		titleLayout = (LinearLayout) findViewById(R.id.title_ipck);
		tableLayout = (LinearLayout) findViewById(R.id.tablelayout_ipckdet);
		pageNumText = (TextView) findViewById(R.id.txtPageNum_ipckdet);
	}
	
	private void bindListeners() {
		// attach event listeners to views here
		returnButton.setOnClickListener(new CloseClickListener(this));
		homeButton.setOnClickListener(new IPDetailHomeClickListener(this));
		nextButton.setOnClickListener(new IPDetailNextClickListener(this));
		prevButton.setOnClickListener(new IPDetailPrevClickListener(this));
	}
	
	final void goNextPage() {
		if( items.size() == 0 ) {
			return;
		}
		
		// The next page would start past the cached records: either everything is loaded and the
		// last-page notice shows, or more records are requested.
		if( pageOffset + AppHelper.pageSize >= items.size() ) {
			if( items.size() >= totalCount ) {
				AppHelper.showMessage(this, getResources().getString(R.string.STR_LAST_PAGE));
			} else {
				if( pageOffset + AppHelper.pageSize >= totalCount ) {
					// Start of the last page: with totalCount 20 and pageSize 6, 19 - 19 % 6 = 18,
					// so the final page shows records 19 and 20.
					pageOffset = totalCount - 1 - (totalCount - 1) % AppHelper.pageSize;
				} else {
					// New records are appended at this index; with 6 of 20 cached, pageOffset
					// moves to 6 and beginno 7 is requested.
					pageOffset = items.size();
				}
				requestPage(items.size() + 1, AppHelper.pageSize);
			}
		} else {
			// The whole next page is already cached, so no request is needed.
			pageOffset += AppHelper.pageSize;
			showPage();
		}
	}
	
	final void goPrevPage() {
		if( items.size() == 0 ) {
			return;
		}
		
		// Moving back never requests; it only shifts pageOffset and redraws from items.
		if( pageOffset == 0 ) {
			AppHelper.showMessage(this, getResources().getString(R.string.STR_FIRST_PAGE));
		} else {
			pageOffset = AppHelper.previousPageOffset(pageOffset, AppHelper.pageSize, 0);
			showPage();
		}
	}
	
	private void updatePageText() {
		String strPageNum = "";
		
		if( totalCount == 0 ) {
			strPageNum = getResources().getString(R.string.STR_NOPAGE);
		} else {
			// Ceiling division: 20 records at 6 per page give 3 plus 1 for the remainder, 4 pages;
			// offset 18 shows as page 18 / 6 + 1 = 4.
			int totalPage = totalCount/AppHelper.pageSize;
			
			if( totalCount % AppHelper.pageSize != 0 ) {
				++totalPage;
			}
			
			int curPage = pageOffset / AppHelper.pageSize + 1;
			
			strPageNum = getResources().getString(R.string.STR_TOTAL) + totalCount + getResources().getString(R.string.STR_TOTALDATA) + ","
					+ getResources().getString(R.string.STR_DI) + curPage + getResources().getString(R.string.STR_PAGE) + "/"
					+ getResources().getString(R.string.STR_TOTAL) + totalPage + getResources().getString(R.string.STR_PAGE) ;
		}
		
		pageNumText.setText(strPageNum);
	}
	
	private void clearTable() {
		tableLayout.removeAllViews();

		tableLayout.setWeightSum(AppHelper.pageSize + 1);
	}
	
	private void showPage() {
		// Each call throws away the previous ScrollView and builds a fresh contentLayout, so rows
		// never pile up across pages.
		clearTable();
		
		createScrollContainer();
		
		// Stops after pageSize records or at the end of the cache, whichever comes first; each
		// record becomes seven rows, the last passing appendLine true, then a spacer.
		for(int i=pageOffset;i< pageOffset + AppHelper.pageSize && i < items.size();i++) {
			IpRecord ir = (IpRecord)items.get(i);
			
			addRow(contentLayout, getResources().getString(R.string.STR_FANGKE), ir.ck, false);
			addRow(contentLayout, getResources().getString(R.string.STR_IP), ir.ip, false);
			addRow(contentLayout, getResources().getString(R.string.STR_TIME), ir.time, false);
			addRow(contentLayout, getResources().getString(R.string.STR_ADDRESS), ir.area, false);
			
			addRow(contentLayout, getResources().getString(R.string.STR_ENTERWAY), ir.refUrl, false);
			addRow(contentLayout, getResources().getString(R.string.STR_KEYWORD), ir.keyword, false);
			addRow(contentLayout, getResources().getString(R.string.STR_HOMEPAGE), ir.url, true);
				
			addSpacer(contentLayout);
		}
		
		updatePageText();
	}

	private void createScrollContainer() {
		ScrollView tmp = new ScrollView(tableLayout.getContext());
		tmp.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tmp.setBackgroundResource(R.drawable.black_border);
		
		// addRow writes into this field, so it must be rebuilt here before rows are added; it is
		// the ScrollView's only child.
		contentLayout = new LinearLayout(tmp.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		contentLayout.setPadding(0, 0, 0, 1);
		contentLayout.setLayoutParams(lp);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		tmp.addView(contentLayout);
		
		tableLayout.addView(tmp);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ipck_detail);
		
		// Order matters: views must exist before loadIntentExtras sets the title and requestPage
		// shows the dialog; the first request starts at record 1.
		initViews();
		bindListeners();
		loadIntentExtras();
		requestPage(1, AppHelper.pageSize);
	}

}
