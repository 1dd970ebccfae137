/*
 * Shows a paged two-column table of visitor IPs and their areas for a chosen date range, fetched
 * from the server. loadVisitors posts the range and a 1-based start index, and VisitorsCallback
 * passes the JSON reply to parseVisitors, which appends records to ipList and redraws through
 * showPage. Next and previous move pageOffset through the cached list and fetch more only when the
 * cache runs out. Tapping a cell opens the IP's detail screen, and a long press on the IP cell
 * offers to add it through addIp. Both request paths share retryCount as their retry budget.
 */
package com.soltabex.ZCHelper.Visitors;

import android.app.Activity;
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
import android.widget.LinearLayout.LayoutParams;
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

public class VisitorsActivity extends Activity {
	private Button returnButton = null;
	private Button homeButton = null;
	private Button searchButton = null;
	private Button nextButton = null;
	private Button prevButton = null;

	private Button unusedButton1 = null;
	private Button unusedButton2 = null;

	private TextView startTimeView;
	private TextView endTimeView;

	private final int defaultMode = 0;
	private final int secondMode = 1;

	/**
	 * This is the query range. The date listeners change these objects in place and then call
	 * refreshDateText.
	 */
	Date startDate;
	Date endDate;

	/**
	 * Retry counter that the callbacks compare with AppConstants.MAX_RETRY_COUNT. It is reset to
	 * zero in initViews, in nextPage and when an add is confirmed.
	 */
	int retryCount = 0;

	/**
	 * Raw list of IpRecord in server order. Each load appends to it. A record's index field equals
	 * its position here, and the cell tags rely on that.
	 */
	ArrayList ipList = new ArrayList();

	private LinearLayout listContainer = null;
	private LinearLayout rowContainer = null;

	/**
	 * Server-reported total from "dataCount". It can exceed ipList.size() while later pages are
	 * still unfetched.
	 */
	int totalCount = 0;
	/**
	 * Index in ipList of the first row on the current page.
	 */
	int pageOffset = 0;

	private int spacing = 6;
	/**
	 * Passed straight to LayoutParams as the row and header height, so the value is in pixels.
	 */
	private int rowHeight = 40;

	private int textSize = 12;
	private TextView pageNumText = null;
	ProgressDialog progressDialog = null;

	/**
	 * getMonth is 0-based, so values below 9 are padded. Index 2 gives "03" and index 9 gives
	 * "10". A day of 5 gives "05". The year part is the raw getYear() value with no padding.
	 */
	private String formatDate(Date date) {
		String strDate = "" + date.getYear();
		strDate += "-";
		if (date.getMonth() < 9) {
			strDate += "0";
		}
		strDate += "" + (date.getMonth() + 1);
		strDate += "-";
		if (date.getDate() < 10) {
			strDate += "0";
		}
		strDate += "" + date.getDate();
		return strDate;
	}

	/**
	 * The progress dialog is created first because loadVisitors shows it.
	 */
	private void initViews() {
		// Progress Dialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
		// The dialog cannot be cancelled, so it stays up until a callback hides it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		listContainer = (LinearLayout) findViewById(R.id.tablelayout_visitors);

		returnButton = (Button) findViewById(R.id.btnReturn_Visitors);
		returnButton.setOnClickListener(new BackClickListener(this));

		homeButton = (Button) findViewById(R.id.btnHome_Visitors);
		homeButton.setOnClickListener(new HomeClickListener(this));

		searchButton = (Button) findViewById(R.id.btnSearch_Visitors);
		searchButton.setOnClickListener(new SearchClickListener(this));

		nextButton = (Button) findViewById(R.id.btnNext_Visitors);
		nextButton.setOnClickListener(new NextPageClickListener(this));
		
		
		prevButton = (Button) findViewById(R.id.btnPrev_Visitors);
		prevButton.setOnClickListener(new PrevPageClickListener(this));

		// Must run before loadVisitors, because it sets the startDate and endDate that
		// loadVisitors formats.
		bindDateViews();
		pageNumText = (TextView) findViewById(R.id.txtpagenum_visitors);

		pageNumText.setText("");
		retryCount = 0;
		// The first page starts at 1 because the server's beginno counts from 1.
		loadVisitors(1, AppHelper.pageSize);
	}

	/**
	 * Posts one page request. The callback keeps startIndex and pageSize, so a retry or a re-login
	 * repeats exactly this range.
	 */
	final void loadVisitors(int startIndex, int pageSize) {

		String startDateString = formatDate(startDate);
		String endDateString = formatDate(endDate);
		System.out.println("StartDate = " + startDateString);
		System.out.println("EndDate = " + endDateString);

		RequestParams params = new RequestParams();
		params.put("userid", AppHelper.userId); 
		params.put("userpass", AppHelper.encodePassword(AppHelper.password)); 
		params.put("begindate", startDateString); 
		params.put("enddate", endDateString);
		params.put("beginno", "" + startIndex); // start from 1,2,3...
		params.put("recordCount", "" + pageSize);

		String requestUrl = AppHelper.getServerUrl() + AppConstants.VISITORS_PATH;
		System.out.println("URL = " + requestUrl);
		// Shown here and hidden by VisitorsCallback or VisitorsLoginCallback.
		progressDialog.show();
		AppHelper.httpClient.post(requestUrl, params,
				new VisitorsCallback(this, startIndex, pageSize));
	}

	/**
	 * Only the IP string goes to the detail screen, together with the flag isckip set to false.
	 */
	void openIpDetail(IpRecord ipRecord) {
		Intent intent = new Intent(this, IPDetailActivity.class);
		intent.putExtra("ckip", ipRecord.ip);
		intent.putExtra("isckip", false);
		startActivity(intent);
	}

	/**
	 * Sends the IP to the alert path with type "1". The callback shows the result, or retries up
	 * to AppConstants.MAX_RETRY_COUNT times.
	 */
	void addIp(String ip) {
		progressDialog.show();

		RequestParams params = new RequestParams();
		params.put("userid", AppHelper.userId);
		params.put("userpass", AppHelper.encodePassword(AppHelper.password));
		params.put("ipck", ip);
		params.put("type", "1");

		String requestUrl = AppHelper.getServerUrl() + AppConstants.ADD_IP_PATH;
		System.out.println("URL = " + requestUrl);
		progressDialog.show();
		AppHelper.httpClient.post(requestUrl, params,
				new AddIpCallback(this, ip));
	}

	/**
	 * Sets totalCount and appends each returned record to ipList. Records from earlier pages are
	 * kept, so paging back needs no new request.
	 */
	void parseVisitors(JSONObject jsonObj) {
		try {
			totalCount = jsonObj.getInt("dataCount");
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			int dataCount = jsonArray.length();

			if (dataCount != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject metaDataObj = (JSONObject) jsonArray.get(i);

					IpRecord ipRecord = new IpRecord();
					ipRecord.ip = metaDataObj.getString("ipck");
					ipRecord.area = metaDataObj.getString("area");
					// Taken before the add, so the index equals the record's position in ipList.
					ipRecord.index = ipList.size();

					this.ipList.add(ipRecord);
				}
				if(dataCount != 0) {
					showPage();					
				}
			} else {
				// An empty data array still redraws, so the header and page text are refreshed.
				showPage();
			}
		} catch (Exception e) {
			// Parse errors here are only printed and are not retried, unlike parse errors in the
			// callback.
			e.printStackTrace();
		}
	}

	/**
	 * Both dates start at AppHelper.getToday(). refreshDateText runs last because it needs both
	 * views assigned.
	 */
	private void bindDateViews() {
		startTimeView = (TextView) findViewById(R.id.txtStartTime_Visitors);
		startTimeView.setOnClickListener(new StartDateClickListener(this));

		endTimeView = (TextView) findViewById(R.id.txtEndTime_Visitors);
		endTimeView.setOnClickListener(new EndDateClickListener(this));

		startDate = AppHelper.getToday();
		endDate = AppHelper.getToday();
		refreshDateText();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_visitors);

		initViews();
	}

	/**
	 * Builds one row with an IP cell and an area cell. Each has width 0 and weight 1, so they
	 * split the row equally. This uses the rowContainer that addScrollContainer creates, so it
	 * must run after it.
	 */
	private void addIpRow(IpRecord ipRecord) {
		LinearLayout rowLayout = new LinearLayout(rowContainer.getContext());
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				rowHeight);
		rowLayout.setLayoutParams(rowParams);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		// IP column
		AutoSizeTextView ipTextView = new AutoSizeTextView(
				rowLayout.getContext());
		ipTextView.setText(ipRecord.ip);

		// The position in ipList as a string. IpClickListener and AreaClickListener parse it back
		// to find the record.
		ipTextView.setTag("" + ipRecord.index);

		ipTextView.setLayoutParams(new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
		// Status 1 colours the text olive, status 2 colours it red, and any other value leaves it
		// black. The area cell repeats the same rule.
		if (ipRecord.status == 1) {
			ipTextView.setTextColor(Color.argb(255, 173, 173, 0));
		} else if (ipRecord.status == 2) {
			ipTextView.setTextColor(Color.RED);
		} else {
			ipTextView.setTextColor(Color.BLACK);
		}
		ipTextView.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		ipTextView.setBackgroundResource(R.drawable.black_border);
		ipTextView.setEllipsize(TextUtils.TruncateAt.END);
		ipTextView.setSingleLine(true);

		// Add underline and italic text
		String underlined = ipRecord.ip;
		// The span replaces the plain text set above, giving the IP an underline and italics
		// across its full length.
		SpannableString spanString = new SpannableString(underlined);
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
		spanString.setSpan(new StyleSpan(Typeface.ITALIC), 0,
				spanString.length(), 0);
		ipTextView.setTextSize(textSize);
		ipTextView.setText(spanString);
		ipTextView.setOnClickListener(new IpClickListener(this));
		ipTextView.setLongClickable(true);
		ipTextView.setOnLongClickListener(new ItemLongClickListener(this));
		ipTextView.setPadding(AppConstants.cellPadding, 0, 0, 0);

		rowLayout.addView(ipTextView);
		// Area column
		AutoSizeTextView areaTextView = new AutoSizeTextView(rowLayout.getContext());
		areaTextView.setText(ipRecord.area);

		areaTextView.setLayoutParams(new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
		if (ipRecord.status == 1) {
			areaTextView.setTextColor(Color.argb(255, 173, 173, 0));
		} else if (ipRecord.status == 2) {
			areaTextView.setTextColor(Color.RED);
		} else {
			areaTextView.setTextColor(Color.BLACK);
		}
		areaTextView.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		areaTextView.setBackgroundResource(R.drawable.black_border);
		areaTextView.setEllipsize(TextUtils.TruncateAt.END);
		areaTextView.setTextSize(textSize);
		areaTextView.setSingleLine(true);

		areaTextView.setTag("" + ipRecord.index);
		areaTextView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		areaTextView.setOnClickListener(new AreaClickListener(this));
		rowLayout.addView(areaTextView);

		// The row goes into the scrolling inner container, not into listContainer.
		rowContainer.addView(rowLayout, rowLayout.getLayoutParams());
	}

	final void refreshDateText() {
		startTimeView.setText(AppHelper.formatDisplayDate(startDate));
		endTimeView.setText(AppHelper.formatDisplayDate(endDate));
	}

	/**
	 * Redraws the current page. The loop stops at pageSize rows or at the end of ipList. With
	 * pageOffset 20, pageSize 10 and 25 records, rows 20 to 24 are shown.
	 */
	private void showPage() {
		clearList();
		addHeaderRow();
		// The header is added before the scroll container, so it stays fixed above the scrolling
		// rows.
		addScrollContainer();
		for (int i = pageOffset; i < pageOffset + AppHelper.pageSize
				&& i < ipList.size(); i++) {
			addIpRow((IpRecord) ipList.get(i));
		}
		updatePageText();
	}

	private void clearList() {
		listContainer.removeAllViews();
		// The weight sum is set to pageSize + 1.
		listContainer.setWeightSum(AppHelper.pageSize + 1);
	}

	/**
	 * Creates a new rowContainer on each redraw. The old one is dropped by clearList.
	 */
	private void addScrollContainer() {

		ScrollView sv = new ScrollView(listContainer.getContext());
		sv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		sv.setBackgroundResource(R.drawable.black_border);
		rowContainer = new LinearLayout(sv.getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rowContainer.setPadding(0, 0, 0, 1);
		rowContainer.setLayoutParams(params);
		rowContainer.setOrientation(LinearLayout.VERTICAL);
		sv.addView(rowContainer);
		listContainer.addView(sv);
	}

	/**
	 * Builds the bold, fixed column titles with the same height and weights as the data rows.
	 */
	private void addHeaderRow() {
		LinearLayout headerLayout = new LinearLayout(
				listContainer.getContext());
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				rowHeight);

		headerLayout.setLayoutParams(headerParams);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		// visitor column header
		AutoSizeTextView visitorTextView = new AutoSizeTextView(
				headerLayout.getContext());
		visitorTextView.setText(R.string.STR_FANGKE);
		visitorTextView.setLayoutParams(new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
		visitorTextView.setTextColor(Color.BLACK);
		visitorTextView.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		visitorTextView.setBackgroundResource(R.drawable.black_border);
		visitorTextView.setTypeface(null, Typeface.BOLD);
		visitorTextView.setTextSize(textSize);
		visitorTextView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		headerLayout.addView(visitorTextView);

		// address column header
		AutoSizeTextView addressTextView = new AutoSizeTextView(
				headerLayout.getContext());
		addressTextView.setText(R.string.STR_ADDRESS);
		addressTextView.setLayoutParams(new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1));
		addressTextView.setTextColor(Color.BLACK);
		addressTextView.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		addressTextView.setTextSize(textSize);
		addressTextView.setBackgroundResource(R.drawable.black_border);
		addressTextView.setTypeface(null, Typeface.BOLD);
		addressTextView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		headerLayout.addView(addressTextView);

		listContainer.addView(headerLayout, headerLayout.getLayoutParams());
	}

	final void goBack() {
		finish();
	}

	final void closeActivity() {
		finish();
	}

	/**
	 * With pageSize 10, 20 records cached, totalCount 35 and pageOffset 10, the next page runs
	 * past the cache. The offset becomes 20 and records are fetched from beginno 21. If the cache
	 * can still supply the next page, the code only moves the offset and redraws.
	 */
	final void nextPage() {
		if (ipList.size() != 0) {
			if (pageOffset + AppHelper.pageSize >= ipList.size()) {
				if (ipList.size() >= totalCount) {
					AppHelper.showMessage(
							this,
							getResources().getString(
									R.string.STR_LAST_PAGE));
				} else {
					// When the next page would pass totalCount, the offset snaps to the start of
					// the last page. With totalCount 28 and pageSize 10, that is 27 - 27 % 10 =
					// 20.
					if (pageOffset + AppHelper.pageSize >= totalCount) {
						pageOffset = totalCount - 1 - (totalCount - 1)
								% AppHelper.pageSize;
					} else {
						pageOffset = ipList.size();
					}
					retryCount = 0;
					// beginno is 1-based, so the next unfetched record is ipList.size() + 1.
					loadVisitors(ipList.size() + 1, AppHelper.pageSize);
				}
			} else {
				pageOffset += AppHelper.pageSize;
				showPage();
			}
		}
	}

	/**
	 * Only redraws from the cache, since earlier pages are always already in ipList.
	 */
	final void prevPage() {
		if (ipList.size() != 0) {
			if (pageOffset == 0) {
				AppHelper.showMessage(this,
						getResources().getString(R.string.STR_FIRST_PAGE));
			} else {
				pageOffset = AppHelper.previousPageOffset(pageOffset,
						AppHelper.pageSize, 0);
				showPage();
			}
		}
	}

	/**
	 * Page count rounds up and the current page is 1-based. With totalCount 35 and pageSize 10
	 * there are 4 pages, and pageOffset 20 is page 3.
	 */
	private void updatePageText() {
		if (totalCount == 0) {
			pageNumText.setText(getResources().getString(
					R.string.STR_NOPAGE));
		} else {
			int totalpage_num = totalCount / AppHelper.pageSize;
			if (totalCount % AppHelper.pageSize != 0) {
				totalpage_num++;
			}
			int current_page_num = pageOffset / AppHelper.pageSize + 1;

			String showPageNum = getResources().getString(R.string.STR_TOTAL)
					+ totalCount
					+ getResources().getString(R.string.STR_TOTALDATA) + ","
					+ getResources().getString(R.string.STR_DI)
					+ current_page_num
					+ getResources().getString(R.string.STR_PAGE) + "/"
					+ getResources().getString(R.string.STR_TOTAL)
					+ totalpage_num
					+ getResources().getString(R.string.STR_PAGE);
			pageNumText.setText(showPageNum);
		}
	}

    /**
     * Id 0 builds the start-date picker and id 1 builds the end-date picker. Any other id returns
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
      switch (id) {
      case 0:
    	  return new DatePickerDialog(this, 
                  startDateListener, 
                  startDate.getYear(), startDate.getMonth(), startDate.getDate());
      case 1:
    	  return new DatePickerDialog(this, 
                  endDateListener, 
                  endDate.getYear(), endDate.getMonth(), endDate.getDate());
      }
      return null;
    }
    
    
    /**
     * These listeners are built at field initialisation so that onCreateDialog can reuse them.
     */
    private DatePickerDialog.OnDateSetListener startDateListener =
    new StartDateListener(this);
    
    
    private DatePickerDialog.OnDateSetListener endDateListener =
    new EndDateListener(this);
}
