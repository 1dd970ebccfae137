/*
 * Shows a paged table of IpRecord entries fetched from the server path BLOCK_LOG_PATH. Pages
 * arrive through loadRecords and RecordQueryCallback, and handleRecords appends them to records,
 * so pages already fetched are redrawn from memory. offset selects the first record shown, and
 * refreshPage rebuilds the whole table from that point. totalCount, reported by the server,
 * decides whether nextPage must fetch more. Buttons and the ck and ip cells are wired to small
 * listener classes that call back into this activity.
 */
package com.soltabex.ZCHelper.SRec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils.TruncateAt;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.soltabex.Utils.AutoSizeTextView;
import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;
import com.soltabex.model.IpRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SRecActivity extends Activity {

	private Button returnButton = null;

	private Button homeButton = null;

	private Button nextButton = null;

	private Button prevButton = null;

	private LinearLayout tableLayout = null;

	private LinearLayout rowContainer = null;

	/**
	 * Holds every record fetched so far, in server order. Each record's index equals its position
	 * here, and the cell listeners rely on that to find it.
	 */
	ArrayList<IpRecord> records;
	
	/**
	 * The total reported by the server in "dataCount"; it stays zero until the first reply.
	 */
	private int totalCount;

	/**
	 * The position in records of the first row that refreshPage draws.
	 */
	private int offset;
	
	/**
	 * Counts the retries of one load; compared against AppConstants.MAX_RETRY_COUNT and reset before
	 * each load the user asks for.
	 */
	int retryCount;

	private int headerTextSize;

	/**
	 * The height of each data row, passed as pixels in the row's layout params.
	 */
	private int rowHeight;

	/**
	 * The text size for header and data cells. TextView.setTextSize reads it as scaled pixels.
	 */
	private int textSize;

	private TextView pageInfoView = null;
	
	ProgressDialog progressDialog = null;

	public SRecActivity() {
		records = new ArrayList<IpRecord>();
		totalCount = 0;
		offset = 0;
		retryCount = 0;
		headerTextSize = 12;
		rowHeight = 40;
		textSize = 12;
		pageInfoView = null;
		progressDialog = null;
		
	}

	private void initViews() {
		
		// The dialog must exist before the loadRecords call below, because that call shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
		
		returnButton = (Button) findViewById(R.id.btnReturn_SRec);
		returnButton.setOnClickListener(new FinishClickListener(this));
		homeButton = (Button) findViewById(R.id.btnHome_SRec);
		homeButton.setOnClickListener(new HomeClickListener(this));
		prevButton = (Button) findViewById(R.id.btnPrev_SRec);
		prevButton.setOnClickListener(new PrevClickListener(this));
		nextButton = (Button) findViewById(R.id.btnNext_SRec);
		nextButton.setOnClickListener(new NextClickListener(this));
		tableLayout = (LinearLayout) findViewById(R.id.tablelayout_srec);

		pageInfoView = (TextView) findViewById(R.id.txtpagenum_srec);

		pageInfoView.setText("");
		// A fresh load starts with no retries used, and the first request asks for records from
		// position 1.
		retryCount=0;
		loadRecords(1, AppHelper.pageSize);
	}

	/**
	 * Posts one page request with the stored user id and encoded password. beginNo is one-based:
	 * initViews passes 1 and nextPage passes records.size()+1. Each request gets its own
	 * RecordQueryCallback holding the range, so a retry resends it unchanged.
	 */
	final void loadRecords(final int beginNo, final int recordCount) {
		RequestParams p = new RequestParams();
		p.put("userid", AppHelper.userId);
		p.put("userpass", AppHelper.encodePassword(AppHelper.password));
		p.put("beginno", beginNo + "");
		p.put("recordCount", recordCount + "");
		String url = AppHelper.getServerUrl() + AppConstants.BLOCK_LOG_PATH;
		System.out.println("URL = " + url);
		// The callbacks hide the dialog again when the reply arrives.
		progressDialog.show();
		AppHelper.httpClient.post(url, p, new RecordQueryCallback(this, beginNo, recordCount));
	}

	/**
	 * Appends one data row to rowContainer, so addScrollContainer must run first. The column
	 * weights 5, 5, 3 and 3 match addHeaderRow, so the cells line up under the headers.
	 */
	private void addRecordRow(IpRecord record) {
		TableRow row = new TableRow(rowContainer.getContext());
		row.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, rowHeight));
		row.setOrientation(LinearLayout.HORIZONTAL);

		AutoSizeTextView ckView = new AutoSizeTextView(row.getContext());
		ckView.setText(record.ck);
		ckView.setLayoutParams(new TableRow.LayoutParams(0,
				TableRow.LayoutParams.MATCH_PARENT, 5F));
		ckView.setTextColor(Color.BLACK);
		ckView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ckView.setBackgroundResource(R.drawable.black_border);
		ckView.setEllipsize(TruncateAt.END);
		ckView.setSingleLine(true);
		ckView.setTextSize(textSize);
		ckView.setTag("" + record.index);
		ckView.setOnClickListener(new CkDetailClickListener(this));
		String fankeName = record.ck;
		// An underline and italic style spanning the whole string replace the plain ck text set
		// above. Only the ck and ip cells respond to taps.
		SpannableString spannableString = new SpannableString(fankeName);
		UnderlineSpan underlineSpan = new UnderlineSpan();
		spannableString.setSpan(underlineSpan, 0, spannableString.length() , 0);
		StyleSpan styleSpan=new StyleSpan(Typeface.ITALIC); 
		spannableString.setSpan(styleSpan, 0, spannableString.length(), 0);
		ckView.setText(spannableString);
		ckView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		row.addView(ckView);
		AutoSizeTextView ipView = new AutoSizeTextView(row.getContext());
		ipView.setText(record.ip);
		ipView.setLayoutParams(new TableRow.LayoutParams(0,
				TableRow.LayoutParams.MATCH_PARENT, 5F));
		ipView.setTextColor(Color.BLACK);
		ipView.setEllipsize(TruncateAt.END);
		ipView.setSingleLine(true);
		ipView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ipView.setTextSize(textSize);
		ipView.setBackgroundResource(R.drawable.black_border);
		ipView.setTag("" + record.index);
		ipView.setOnClickListener(new IpDetailClickListener(this));
		ipView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		row.addView(ipView);
		AutoSizeTextView dateView = new AutoSizeTextView(row.getContext());
		dateView.setText(record.date);
		dateView.setLayoutParams(new TableRow.LayoutParams(0,
				TableRow.LayoutParams.MATCH_PARENT, 3F));
		dateView.setTextColor(Color.BLACK);
		dateView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		dateView.setBackgroundResource(R.drawable.black_border);
		dateView.setEllipsize(TruncateAt.END);
		dateView.setTextSize(textSize);
		dateView.setSingleLine(true);
		dateView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		row.addView(dateView);
		AutoSizeTextView typeView = new AutoSizeTextView(row.getContext());
		// type is an int, so the cell shows its decimal form.
		typeView.setText("" + record.type);
		typeView.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, 3F));
		typeView.setTextColor(Color.BLACK);
		typeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		typeView.setBackgroundResource(R.drawable.black_border);
		typeView.setEllipsize(TruncateAt.END);
		typeView.setTextSize(textSize);
		typeView.setSingleLine(true);
		typeView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		row.addView(typeView);
		rowContainer.addView(row, row.getLayoutParams());
	}

	/**
	 * Parses one server page: "dataCount" refreshes totalCount, and each element of "data" is
	 * appended as a new IpRecord. A missing or mistyped field throws out of the loop, which keeps
	 * the records already appended and skips refreshPage. An empty "data" array still redraws the
	 * table.
	 */
	void handleRecords(JSONObject jObject) {
		try {
			totalCount = jObject.getInt("dataCount");
			JSONArray jArray = jObject.getJSONArray("data");
			int iLen = jArray.length();
			if (iLen != 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json = (JSONObject) jArray.get(i);
					IpRecord record = new IpRecord();
					record.id = json.getString("id");
					record.ck = json.getString("ck");
					record.ip = json.getString("ip");
					record.type = json.getInt("type");
					record.date = json.getString("date");
					// The index is taken before the add, so it equals the record's position; with
					// 10 records held, the next record gets index 10.
					record.index = records.size();
					records.add(record);
				}

			}
			refreshPage();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the table in a fixed order: clear, header, scroll container, then up to pageSize
	 * rows from offset. With pageSize 10 and 23 records held, offset 10 draws records 10 to 19 and
	 * offset 20 draws records 20 to 22.
	 */
	private void refreshPage() {
		clearTable();
		addHeaderRow();
		addScrollContainer();
		for (int idx = offset; idx < offset + AppHelper.pageSize
				&& idx < records.size(); idx++)
			addRecordRow(records.get(idx));

		updatePageText();
	}

	private void clearTable() {
		tableLayout.removeAllViews();
		tableLayout.setWeightSum(AppHelper.pageSize+1);
	}
	/**
	 * Wraps a new vertical rowContainer in a ScrollView, so rows taller than the space scroll.
	 * Each redraw replaces the previous container.
	 */
	private void addScrollContainer(){
		ScrollView scrollView = new ScrollView(tableLayout.getContext());
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ));
		scrollView.setBackgroundResource(R.drawable.black_border);
		rowContainer = new LinearLayout(scrollView.getContext());
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rowContainer.setPadding( 0, 0, 0, 1);
		rowContainer.setLayoutParams(p);
		rowContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(rowContainer);
		tableLayout.addView(scrollView);
	}
	private void addHeaderRow() {
		LinearLayout headerRow = new LinearLayout(tableLayout.getContext());
		
		headerRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		AutoSizeTextView ckView = new AutoSizeTextView(headerRow.getContext());
		ckView.setText(R.string.STR_FANGKE);
		ckView.setLayoutParams(new TableRow.LayoutParams(0,
				TableRow.LayoutParams.MATCH_PARENT, 5F));
		ckView.setTextColor(Color.BLACK);
		ckView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ckView.setBackgroundResource(R.drawable.black_border);
		ckView.setTypeface(null, Typeface.BOLD);
		ckView.setTextSize(textSize);
		ckView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		headerRow.addView(ckView);
		AutoSizeTextView ipView = new AutoSizeTextView(headerRow.getContext());
		ipView.setText(R.string.STR_IP);
		ipView.setLayoutParams(new TableRow.LayoutParams(0,
				TableRow.LayoutParams.MATCH_PARENT, 5F));
		ipView.setTextColor(Color.BLACK);
		ipView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ipView.setBackgroundResource(R.drawable.black_border);
		ipView.setTypeface(null, Typeface.BOLD);
		ipView.setTextSize(textSize);
		ipView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		headerRow.addView(ipView);
		AutoSizeTextView dateView = new AutoSizeTextView(headerRow.getContext());
		dateView.setText(R.string.STR_ZUJISHIJIAN);
		dateView.setLayoutParams(new TableRow.LayoutParams(0,
				TableRow.LayoutParams.MATCH_PARENT, 3F));
		dateView.setTextColor(Color.BLACK);
		dateView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		dateView.setBackgroundResource(R.drawable.black_border);
		dateView.setTypeface(null, Typeface.BOLD);
		dateView.setTextSize(textSize);
		dateView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		headerRow.addView(dateView);
		AutoSizeTextView typeView = new AutoSizeTextView(headerRow.getContext());
		typeView.setText(R.string.STR_REMARK);
		typeView.setLayoutParams(new TableRow.LayoutParams(
				0, TableRow.LayoutParams.MATCH_PARENT, 3F));
		typeView.setTextColor(Color.BLACK);
		typeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		typeView.setBackgroundResource(R.drawable.black_border);
		typeView.setTypeface(null, Typeface.BOLD);
		typeView.setTextSize(textSize);
		typeView.setPadding(AppConstants.cellPadding, 0, 0, 0);
		headerRow.addView(typeView);
		tableLayout.addView(headerRow, headerRow.getLayoutParams());
	}

	final void exitScreen() {
		finish();
	}

	/**
	 * Behaves the same as exitScreen: the activity is finished.
	 */
	final void returnHome() {
		finish();
	}

	/**
	 * Does nothing until some records have arrived. If the next page is already in records, only
	 * offset moves and the table is redrawn. Otherwise, while fewer than totalCount records are
	 * held, offset moves first and the next pageSize records are requested, and handleRecords
	 * redraws when they arrive.
	 */
	final void nextPage() {
		if (records.size() == 0)
			return;
		// With pageSize 10, offset 0 and 23 records held, 0+10 < 23, so offset becomes 10 and no
		// request is sent.
		if (offset + AppHelper.pageSize < records.size()) {
			offset += AppHelper.pageSize;
			refreshPage();
		}else {
			// the next page is not loaded yet: fetch it from the server
			if( records.size() != totalCount ){
				// The fetched page starts at the first record not held yet, so a failed fetch
				// leaves nothing to skip.
				if (offset + AppHelper.pageSize < totalCount )
					offset = records.size();
				else {
					// This is the start of the last page: with totalCount 18 and pageSize 10, it
					// is 17 - 7 = 10.
					offset = totalCount - 1 - (totalCount - 1)%AppHelper.pageSize ;
				}
				// A load the user asked for starts its retry count over.
				retryCount = 0;
				loadRecords(records.size()+1, AppHelper.pageSize );
			}
			
		}
	}

	/**
	 * Recomputes offset through AppHelper.previousPageOffset and redraws from records; no request
	 * is sent.
	 */
	final void previousPage() {
		if (records.size() == 0)
			return;
		offset = AppHelper.previousPageOffset(offset, AppHelper.pageSize,
				0);
		refreshPage();
	}

	/**
	 * Builds the paging text from string resources, with the page count rounded up. For totalCount
	 * 23 and pageSize 10, 23/10 = 2, plus 1 for the remainder, gives 3 pages, and offset 20 gives
	 * page 20/10 + 1 = 3.
	 */
	private void updatePageText() {
		if (totalCount == 0) {
			pageInfoView.setText(getResources().getString(R.string.STR_NOPAGE));
		} else {
			int pagecount = totalCount/AppHelper.pageSize;
			if( totalCount%AppHelper.pageSize != 0 )
				pagecount += 1;
			int pagenum = offset/AppHelper.pageSize + 1;
			String s = (new StringBuilder())
					.append(getResources().getString(R.string.STR_TOTAL))
					.append(totalCount)
					.append(getResources().getString(R.string.STR_TOTALDATA)).append(",")
					.append(getResources().getString(R.string.STR_DI))
					.append(pagenum)
					.append(getResources().getString(R.string.STR_PAGE)).append("/")
					
					.append(getResources().getString(R.string.STR_TOTAL))
					.append(pagecount)
					.append(getResources().getString(R.string.STR_PAGE))
					.toString();
			pageInfoView.setText(s);
		}
	}

	/**
	 * The back key follows the same path as the return button.
	 */
	@Override
	public void onBackPressed() {
		exitScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views and starts the first load.
		setContentView(R.layout.act_srec);
		initViews();
	}

}
