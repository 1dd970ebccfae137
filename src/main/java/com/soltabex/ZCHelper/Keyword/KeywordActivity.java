/*
 * Shows the server's keyword access records for a date range and a search type as a paged table,
 * and fetches more rows as the user pages forward. onCreate runs setupViews, which wires the
 * buttons, sets both dates to today through bindDateViews and sends the first requestPage.
 * parseRecords reads each JSON reply into totalCount and appends its entries to records, and
 * renderPage then draws the pageSize rows that start at pageOffset. nextPage and previousPage move
 * pageOffset, redrawing from records when the rows are cached and requesting the next batch
 * otherwise.
 */
package com.soltabex.ZCHelper.Keyword;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltabex.Utils.AutoSizeTextView;
import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;
import com.soltabex.model.IpRecord;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeywordActivity extends Activity {

    private Button returnButton = null; // 戻る
    private Button homeButton = null;   // ホーム
    private Button prevButton = null; // 前頁
    private Button nextButton = null; // 後頁
    private Button dateSearchButton = null;
    private Button exportButton = null;
    private Button searchButton = null; // 検索
    private TextView startTimeView;
    private TextView endTimeView;
    TextView searchTimeView;
    /**
     * startDate and endDate bound the range that requestPage sends and seed the two date pickers
     * in onCreateDialog; both start as today.
     */
    Date startDate;
    Date endDate;
    Date selectedDate;

    int dataLoadCount = 0;
    private final int kindNone = 0;
    private final int kindOne = 1;
    private final int kindTwo = 2;
    /**
     * Holds only the IP cells of the rows on screen; renderPage empties it before each redraw.
     */
    private ArrayList rowViews = new ArrayList();

    /**
     * Grows across fetches; each record's index field equals its position here, and the row cells
     * carry that position as their tag.
     */
    ArrayList<IpRecord> records = new ArrayList<IpRecord>();               // 画面出力対象のデータ

    private LinearLayout tableLayout = null;
    private LinearLayout rowContainer = null;

    /**
     * Total matching rows as reported by the server in dataCount, which can exceed records.size()
     * until every batch has been fetched.
     */
    int totalCount = 0;
    /**
     * Position in records of the first row drawn; renderPage starts from it and updatePageText
     * derives the page number from it.
     */
    int pageOffset = 0;

    private int columnCount = 6;         // データ列数
    private int rowHeight = 40;         // データ行高さ (ピクセル)
    private int textSize = 12;          // データ行フォントサイズ
    private TextView pageNumView = null;
    ProgressDialog progressDialog = null;
    /**
     * Search type labels, kept in the same order as AppHelper.searchCodes, because requestPage
     * sends the code at the chosen label's index.
     */
    ArrayList<String> searchOptions = new ArrayList<String>();

    /**
     * Joins year, month and day with hyphens, adding one to the zero-based month and zero-padding
     * month and day to two digits; the year is written just as getYear() returns it.
     */
    private String formatDate(Date date) {

        String ret = "";
        ret = ret + date.getYear();
        ret = ret + '-';

        // getMonth() below 9 means a month number of 9 or less: getMonth() 8 gives "09", while 9
        // gives "10" with no pad.
        if (date.getMonth() < 9) {
            ret = ret + "0";
        }

        ret = ret + (date.getMonth() + 1) + "-";

        if (date.getDate() < 10) {
            ret = ret + "0";
        }

        ret = ret + date.getDate();

        return ret;
    }

    /**
     * bindDateViews must follow the searchOptions fill, since it shows option 0, and precede
     * requestPage, which reads startDate and endDate.
     */
    private void setupViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
        // The wait spinner can't be dismissed by back or by an outside tap, so the screen stays
        // blocked while a request is pending.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        searchOptions.add(getResources().getString(R.string.STR_SEARCH_ADDR_ALL));
        searchOptions.add(getResources().getString(R.string.STR_SEARCH_ADDR1));
        searchOptions.add(getResources().getString(R.string.STR_SEARCH_ADDR2));
        searchOptions.add(getResources().getString(R.string.STR_SEARCH_ADDR3));
        searchOptions.add(getResources().getString(R.string.STR_SEARCH_ADDR4));
        searchOptions.add(getResources().getString(R.string.STR_SEARCH_ADDR5));
        searchOptions.add(getResources().getString(R.string.STR_SEARCH_ADDR6));

        returnButton = (Button) findViewById(R.id.btnReturn_Keyword);
        returnButton.setOnClickListener(new KeywordBackClickListener(this));

        homeButton = (Button) findViewById(R.id.btnHome_Keyword);
        homeButton.setOnClickListener(new KeywordHomeClickListener(this));

        searchButton = (Button) findViewById(R.id.btnSearch_Keyword);
        // bindDateViews later reassigns this field to the date search button; the button found
        // here keeps the reset listener set now.
        searchButton.setOnClickListener(new KeywordResetClickListener(this));

        prevButton = (Button) findViewById(R.id.btnPrev_Keyword);
        nextButton = (Button) findViewById(R.id.btnNext_Keyword);

        prevButton.setOnClickListener(new KeywordPrevPageClickListener(this));
        nextButton.setOnClickListener(new KeywordNextPageClickListener(this));

        tableLayout = (LinearLayout) findViewById(R.id.dataTable_Keyword);

        pageNumView = (TextView) findViewById(R.id.txtPageNum_Keyword);
        pageNumView.setText("");

        bindDateViews();

        // Loads the first page: one pageSize window starting at record 1.
        requestPage(1, AppHelper.pageSize);
    }

    /**
     * Posts the date range, the search type and a 1-based window of beginNo and recordCount. For
     * example, with 20 records cached, nextPage asks for beginNo 21.
     */
    final void requestPage(int beginNo, int recordCount) {

        String beginDate = formatDate(startDate);
        String endDateText = formatDate(endDate);

        System.out.println("StartDate = " + beginDate);
        System.out.println("EndDate = " + endDateText);

        RequestParams params = new RequestParams();
        params.put("userid", AppHelper.userId);
        params.put("userpass", AppHelper.encodePassword(AppHelper.password));
        params.put("begindate", beginDate);
        params.put("enddate", endDateText);
        String searchTypeText = searchTimeView.getText().toString();
        String refTypeStr = "";

        // Finds the shown label's position in searchOptions and sends the code at that position;
        // if no label matches, the search parameter goes out blank.
        for (int i = 0; i < searchOptions.size(); ++i) {
            if (searchOptions.get(i).equals(searchTypeText)) {
                refTypeStr = AppHelper.searchCodes[i];
                break;
            }
        }

        params.put("search", refTypeStr);

        params.put("beginno", "" + beginNo);
        params.put("recordCount", "" + recordCount);

        String requestUrl = AppHelper.getServerUrl() + AppConstants.KEYWORD_LIST_PATH;
        System.out.println("URL = " + requestUrl);

        // The spinner is shown before posting, and the reply goes to KeywordListCallback, which is
        // given the requested window.
        progressDialog.show();
        AppHelper.httpClient.post(requestUrl, params, new KeywordListCallback(this, beginNo, recordCount));
    }

    /**
     * Appends one fixed-height row of four cells to rowContainer, so addScrollContainer must run
     * first. The IP cell has weight 3, and the time, keyword and referrer cells 2 each. Each
     * cell's text color follows type: 1 is dark yellow, 2 is red and anything else is black.
     */
    private void addRecordRow(IpRecord ipRecord) {

        LinearLayout recordRow = new LinearLayout(rowContainer.getContext());
        recordRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        recordRow.setOrientation(LinearLayout.HORIZONTAL);

        // ----- IP -----
        AutoSizeTextView ipView = new AutoSizeTextView(recordRow.getContext());
        // This plain text is replaced below by an underlined, italic copy of the same IP.
        ipView.setText(ipRecord.ip);

        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3);
        ipView.setLayoutParams(layoutParams);
        if (ipRecord.type == 1) {
            ipView.setTextColor(Color.argb(255, 173, 173, 0));
        } else if (ipRecord.type == 2) {
            ipView.setTextColor(Color.RED);
        } else {
            ipView.setTextColor(Color.BLACK);
        }
        ipView.setBackgroundResource(R.drawable.black_border);
        ipView.setEllipsize(TextUtils.TruncateAt.END);
        ipView.setSingleLine(true);

        // A tap goes to IpLinkClickListener and a long press to BlockIpLongClickListener; this
        // cell gets no tag, unlike the other three.
        ipView.setOnClickListener(new IpLinkClickListener(this));
        ipView.setLongClickable(true);
        ipView.setOnLongClickListener(new BlockIpLongClickListener(this));

        SpannableString content = null;
        String anyWord = ipRecord.ip;
        content = new SpannableString(anyWord);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
        ipView.setText(content);
        ipView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ipView.setPadding(AppConstants.cellPadding, 0, 0, 0);
        ipView.setTextSize(this.textSize);
        recordRow.addView(ipView);

        // Only the IP cell of each row is tracked in rowViews.
        rowViews.add(ipView);

        // ----- 時間 -----
        AutoSizeTextView timeView = new AutoSizeTextView(recordRow.getContext());
        timeView.setText(ipRecord.time);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        timeView.setLayoutParams(layoutParams);

        if (ipRecord.type == 1) {
            timeView.setTextColor(Color.argb(255, 173, 173, 0));
        } else if (ipRecord.type == 2) {
            timeView.setTextColor(Color.RED);
        } else {
            timeView.setTextColor(Color.BLACK);
        }

        timeView.setEllipsize(TextUtils.TruncateAt.END);
        timeView.setSingleLine(true);
        timeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        timeView.setBackgroundResource(R.drawable.black_border);
        timeView.setTextSize(this.textSize);
        // The tag is the record's position in records as a string, and the time, keyword and
        // referrer cells all share it with EntryTagClickListener.
        timeView.setTag("" + ipRecord.index);
        timeView.setOnClickListener(new EntryTagClickListener(this));

        timeView.setPadding(AppConstants.cellPadding, 0, 0, 0);
        recordRow.addView(timeView);

        // ----- キーワード -----
        AutoSizeTextView kwView = new AutoSizeTextView(recordRow.getContext());
        kwView.setText(ipRecord.keyword);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        kwView.setLayoutParams(layoutParams);

        if (ipRecord.type == 1) {
            kwView.setTextColor(Color.argb(255, 173, 173, 0));
        } else if (ipRecord.type == 2) {
            kwView.setTextColor(Color.RED);
        } else {
            kwView.setTextColor(Color.BLACK);
        }

        kwView.setBackgroundResource(R.drawable.black_border);
        kwView.setEllipsize(TextUtils.TruncateAt.END);
        kwView.setSingleLine(true);
        kwView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        kwView.setTextSize(this.textSize);
        kwView.setTag("" + ipRecord.index);
        kwView.setOnClickListener(new EntryTagClickListener(this));

        kwView.setPadding(AppConstants.cellPadding, 0, 0, 0);
        recordRow.addView(kwView);

        // ----- 流入先 -----
        AutoSizeTextView refurlView = new AutoSizeTextView(recordRow.getContext());
        refurlView.setText(ipRecord.refUrl);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        refurlView.setLayoutParams(layoutParams);

        if (ipRecord.type == 1) {
            refurlView.setTextColor(Color.argb(255, 173, 173, 0));
        } else if (ipRecord.type == 2) {
            refurlView.setTextColor(Color.RED);
        } else {
            refurlView.setTextColor(Color.BLACK);
        }

        refurlView.setBackgroundResource(R.drawable.black_border);
        refurlView.setEllipsize(TextUtils.TruncateAt.END);
        refurlView.setSingleLine(true);
        refurlView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        refurlView.setTextSize(this.textSize);
        refurlView.setTag("" + ipRecord.index);
        refurlView.setOnClickListener(new EntryTagClickListener(this));

        refurlView.setPadding(AppConstants.cellPadding, 0, 0, 0);
        recordRow.addView(refurlView);

        rowContainer.addView(recordRow, recordRow.getLayoutParams());
    }

    /**
     * Adds the IP to the block list with type 2; the reply goes to KeywordQueryCallback.
     */
    void addIp(String ip) {

        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("userid", AppHelper.userId);
        params.put("userpass", AppHelper.encodePassword(AppHelper.password));
        params.put("ipck", ip);
        // The type sent is fixed at "2", the same value that addRecordRow paints red.
        params.put("type", "2");

        String requestUrl = AppHelper.getServerUrl() + AppConstants.ADD_IP_PATH;
        System.out.println("URL = " + requestUrl);

        progressDialog.show();
        AppHelper.httpClient.post(requestUrl, params, new KeywordQueryCallback(this, ip));
    }

    /**
     * Reads dataCount into totalCount, appends each entry of data to records, then redraws. A
     * missing key or a wrong type is caught and printed with no redraw, and entries parsed before
     * the bad one stay in records.
     */
    void parseRecords(JSONObject json) {

        try {
            // totalCount is replaced on every reply, not summed.
            totalCount = json.getInt("dataCount");

            JSONArray data = json.getJSONArray("data");
            int len = data.length();
            // An empty batch still redraws, so the header and page text appear, e.g. the no-page
            // text when dataCount is 0.
            if (len == 0) {
                renderPage();
                return;
            }

            for (int i = 0; i < data.length(); i++) {
                JSONObject item = (JSONObject) data.get(i);

                IpRecord ipRecord = new IpRecord();

                ipRecord.id = item.getString("id");
                ipRecord.ip = item.getString("ip");
                ipRecord.ck = item.getString("ck");
                ipRecord.time = item.getString("time");
                ipRecord.keyword = item.getString("keyword");
                ipRecord.refUrl = item.getString("refurl");
                ipRecord.type = item.getInt("type");
                // index is taken before the add, so it equals the record's position, e.g. 20 for
                // the first entry of a second 20-row batch.
                ipRecord.index = records.size();

                records.add(ipRecord);
            }

            if (len != 0) {
                renderPage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the date and search type views, shows the first search label, and sets both dates
     * to today before the first request reads them.
     */
    private void bindDateViews() {

        startTimeView = (TextView) findViewById(R.id.txtStartTime_Keyword);
        startTimeView.setOnClickListener(new StartDateClickListener(this));

        endTimeView = (TextView) findViewById(R.id.txtEndTime_Keyword);
        endTimeView.setOnClickListener(new EndDateClickListener(this));

        searchTimeView = (TextView) findViewById(R.id.txtSearchTime_Keyword);
        searchTimeView.setSingleLine(true);
        searchTimeView.setText(searchOptions.get(0));
        searchTimeView.setEllipsize(TextUtils.TruncateAt.END);

        searchButton = (Button) findViewById(R.id.btnDateSearch_Keyword);
        searchButton.setOnClickListener(new SearchUrlDialogListener(this));

        startDate = AppHelper.getToday();
        endDate = AppHelper.getToday();
        refreshDateLabels();
    }

    /**
     * startDateListener and endDateListener receive the date picked in dialog 0 and dialog 1.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);
    private DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this);
    private DatePickerDialog.OnDateSetListener searchDateListener = new KeywordDateSetListener(this);

    /**
     * Id 0 builds the start date picker and id 1 the end date picker, each seeded from the current
     * field; any other id returns null. Under the managed dialog API a picker is created once per
     * id and reused by later showDialog calls.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        DatePickerDialog dpDialog = null;

        switch (id) {
            case 0:
                dpDialog = new DatePickerDialog(KeywordActivity.this,
                        startDateListener,
                        startDate.getYear(),
                        startDate.getMonth(),
                        startDate.getDate());

                break;
            case 1:
                dpDialog = new DatePickerDialog(KeywordActivity.this,
                        endDateListener,
                        endDate.getYear(),
                        endDate.getMonth(),
                        endDate.getDate());
                break;
        }

        return dpDialog;
    }

    /**
     * Opens KeywordDetailActivity with the record's fields as extras, where type is an int and the
     * others are strings.
     */
    void openDetail(IpRecord ipRecord) {

        Intent it = new Intent(KeywordActivity.this, KeywordDetailActivity.class);

        it.putExtra("id", ipRecord.id);
        it.putExtra("ip", ipRecord.ip);
        it.putExtra("time", ipRecord.time);
        it.putExtra("ck", ipRecord.ck);
        it.putExtra("refurl", ipRecord.refUrl);
        it.putExtra("keyword", ipRecord.keyword);
        it.putExtra("type", ipRecord.type);

        startActivity(it);
    }

    /**
     * Asks before acting on ip; only the Yes button calls a listener, and No just closes the
     * dialog.
     */
    void confirmAddDialog(final String ip) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title places ip between two resource strings.
        builder.setTitle(getResources().getString(R.string.STR_CONFIRM_ADDSNAME1)
                + ip + getResources().getString(R.string.STR_CONFIRM_ADDSNAME2));
        builder.setPositiveButton(getResources().getString(R.string.STR_YES), new BlockIpConfirmListener(this, ip));

        builder.setNegativeButton(
                getResources().getString(R.string.STR_NO),
                null);
        builder.show();
    }

    /**
     * Redraws both date labels from startDate and endDate, so it must follow any change to them.
     */
    final void refreshDateLabels() {

        startTimeView.setText(AppHelper.formatDisplayDate(startDate));
        endTimeView.setText(AppHelper.formatDisplayDate(endDate));
    }

    /**
     * Rebuilds the whole table from cached records without a request: the header, then a fresh
     * scroll container, then at most pageSize rows from pageOffset. With pageOffset 20, pageSize
     * 20 and 45 records it draws records 20 to 39; with 30 records it draws 20 to 29.
     */
    private void renderPage() {

        clearTable();
        rowViews.clear();

        // ヘッダー
        addHeaderRow();
        // ボディー
        addScrollContainer();

        for (int i = pageOffset; i < (pageOffset + AppHelper.pageSize)
                && i < records.size(); ++i) {
            IpRecord ipRecord = records.get(i);
            addRecordRow(ipRecord);
        }

        updatePageText();
    }

    /**
     * Removes the previous header and scroll view, and sets the weight sum to columnCount + 1,
     * which is 7.
     */
    private void clearTable() {

        tableLayout.removeAllViews();
        tableLayout.setWeightSum(columnCount + 1);
    }

    /**
     * Wraps a new vertical rowContainer in a ScrollView that fills the table, so the header, added
     * outside it, stays fixed while the data rows scroll.
     */
    private void addScrollContainer() {

        ScrollView scroll = new ScrollView(tableLayout.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scroll.setLayoutParams(layoutParams);
        scroll.setBackgroundResource(R.drawable.black_border);

        rowContainer = new LinearLayout(scroll.getContext());
        LinearLayout.LayoutParams  innerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rowContainer.setPadding(0, 0, 0, 1);
        rowContainer.setLayoutParams(innerLayoutParams);
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rowContainer);
        tableLayout.addView(scroll);
    }

    /**
     * Adds the bold header row with the same weights as the data rows, 3, 2, 2 and 2, so the
     * columns line up.
     */
    private void addHeaderRow() {

        LinearLayout row = new LinearLayout(this);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        row.setOrientation(LinearLayout.HORIZONTAL);

        // カラム1
        AutoSizeTextView column = new AutoSizeTextView(row.getContext());
        column.setText(R.string.STR_IP);
        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3);
        column.setLayoutParams(layoutParams);

        column.setTextColor(Color.BLACK);
        column.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        column.setBackgroundResource(R.drawable.black_border);
        column.setTypeface(null, Typeface.BOLD);
        column.setTextSize(this.textSize);
        column.setEllipsize(TextUtils.TruncateAt.END);
        column.setSingleLine(true);
        column.setPadding(AppConstants.cellPadding, 0, 0, 0);
        row.addView(column);

        // カラム2
        column = new AutoSizeTextView(row.getContext());
        column.setText(R.string.STR_TIME);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        column.setLayoutParams(layoutParams);

        column.setTextColor(Color.BLACK);
        column.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        column.setBackgroundResource(R.drawable.black_border);
        column.setTypeface(null, Typeface.BOLD);
        column.setTextSize(this.textSize);
        column.setEllipsize(TextUtils.TruncateAt.END);
        column.setSingleLine(true);
        column.setPadding(AppConstants.cellPadding, 0, 0, 0);
        row.addView(column);

        // カラム3
        column = new AutoSizeTextView(row.getContext());
        column.setText(R.string.STR_KEYWORD);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        column.setLayoutParams(layoutParams);

        column.setTextColor(Color.BLACK);
        column.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        column.setBackgroundResource(R.drawable.black_border);
        column.setTypeface(null, Typeface.BOLD);
        column.setTextSize(this.textSize);
        column.setEllipsize(TextUtils.TruncateAt.END);
        column.setSingleLine(true);
        column.setPadding(AppConstants.cellPadding, 0, 0, 0);
        row.addView(column);

        // カラム4
        column = new AutoSizeTextView(row.getContext());
        column.setText(R.string.STR_ENTERWAY);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        column.setLayoutParams(layoutParams);

        column.setTextColor(Color.BLACK);
        column.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        column.setBackgroundResource(R.drawable.black_border);
        column.setTypeface(null, Typeface.BOLD);
        column.setTextSize(this.textSize);
        column.setEllipsize(TextUtils.TruncateAt.END);
        column.setSingleLine(true);
        column.setPadding(AppConstants.cellPadding, 0, 0, 0);
        row.addView(column);

        tableLayout.addView(row, row.getLayoutParams());
    }

    final void exitActivity() {

        finish();
    }

    final void finishActivity() {

        this.finish();
    }

    /**
     * Shows the next pageSize records from the cache when enough are loaded. Otherwise it reports
     * the last page if every row is fetched, or it requests the batch after the last cached
     * record.
     */
    final void nextPage() {

        if (records.size() == 0) {
            return;
        }

        // The current page reaches the end of the cache, e.g. offset 20, page size 20 and 40
        // records.
        if (pageOffset + AppHelper.pageSize >= records.size()) {
            // All totalCount rows are already cached, so there is nothing more to fetch.
            if (records.size() == totalCount) {
                AppHelper.showMessage(this, getResources().getString(R.string.STR_LAST_PAGE));
            } else {
                if (pageOffset + AppHelper.pageSize >= totalCount) {
                    // Jumps to the last page start; with total 45 and page size 20 this gives 40,
                    // and with total 40 it gives 20.
                    pageOffset = totalCount - 1 - ((totalCount - 1) % AppHelper.pageSize);
                } else {
                    // The new page starts at the first record the request will add, e.g. 40 when
                    // 40 are cached and the total is 100.
                    pageOffset = records.size();
                }

                // pageOffset moves before the reply arrives, and the request asks from
                // records.size() + 1, e.g. 41, so the batch appends right after the cache.
                requestPage(records.size() + 1, AppHelper.pageSize);
            }
        } else {
            // Enough cached records remain, so no request is needed.
            pageOffset = pageOffset + AppHelper.pageSize;
            renderPage();
        }
    }

    /**
     * Only moves within the cached records and redraws, never sending a request; at offset 0 it
     * shows the first-page message instead.
     */
    final void previousPage() {

        if (records.size() == 0) {
            return;
        }

        if (pageOffset == 0) {

            AppHelper.showMessage(this, getResources().getString(R.string.STR_FIRST_PAGE));
        } else {
            pageOffset = AppHelper.previousPageOffset(pageOffset, AppHelper.pageSize, 0);
            renderPage();
        }
    }

    /**
     * The page count rounds up, and the page number is offset / pageSize + 1. For example, 45 rows
     * with page size 20 give 3 pages, and offset 40 shows page 3.
     */
    private void updatePageText() {

        if (totalCount == 0) {
            pageNumView.setText(getResources().getString(R.string.STR_NOPAGE));
        } else {
            int pageCount = totalCount / AppHelper.pageSize;
            if (totalCount % AppHelper.pageSize != 0) {
                pageCount++;
            }

            int pageNum = (pageOffset / AppHelper.pageSize) + 1;
            String strPageNum = getResources().getString(R.string.STR_TOTAL)
                    + totalCount +
                    getResources().getString(R.string.STR_TOTALDATA)
                    + "," + getResources().getString(R.string.STR_DI)
                    + pageNum +
                    getResources().getString(R.string.STR_PAGE) +
                    "/" + getResources().getString(R.string.STR_TOTAL) + pageCount +
                    getResources().getString(R.string.STR_PAGE);

            pageNumView.setText(strPageNum);
        }
    }

    @Override
    public void onBackPressed() {

        exitActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, which finds every view by id.
        setContentView(R.layout.act_keyword);
        setupViews();
    }
}
