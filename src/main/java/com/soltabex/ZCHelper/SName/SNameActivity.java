/*
 * Shows the server's list of blocked entries one page at a time and lets the user add, inspect or
 * delete them. initViews wires the buttons and asks for the first page. SNameQueryCallback passes
 * each reply to parseRecords, which appends the entries to records and redraws the window that
 * starts at offset. nextPage and prevPage move offset across entries already held and request more
 * only when the window passes the end of what is loaded. retryCount and progressDialog are shared
 * with the callbacks that resend failed requests, so each new user-started request resets
 * retryCount first.
 */
package com.soltabex.ZCHelper.SName;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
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
import com.soltabex.ZCHelper.R;

import org.json.JSONArray;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;
import com.soltabex.model.IpRecord;
import java.util.ArrayList;

public class SNameActivity extends Activity {

    private Button btnReturn = null;
    private Button btnNewInfo = null;
    private Button btnNext = null;
    private Button btnPrev = null;
    private LinearLayout tableLayout = null;
    private LinearLayout rowContainer = null;
    /**
     * Every entry received so far, in server order and growing across page loads; an entry's index
     * field equals its position here.
     */
    ArrayList<IpRecord> records = new ArrayList<IpRecord>();
    /**
     * Total entry count reported by the latest reply; it is larger than records.size() until every
     * page has been fetched.
     */
    private int dataCount = 0;
    /**
     * Position in records of the first row on screen; the page number shown is offset / pageSize +
     * 1.
     */
    int offset = 0;
    /**
     * clearTable sets the table's weight sum to this plus one, so 13.
     */
    private int weightUnits = 12;
    /**
     * Height of a data row in pixels; the header row uses twice this, 80.
     */
    private int rowHeight = 40;
    private int textSize = 12;
    /**
     * The query callbacks raise it on each resend and stop at MAX_RETRY_COUNT; it is set back to
     * zero before each user-started request.
     */
    int retryCount = 0;
    private TextView pageIndicator = null;
    /**
     * Package-visible so the callbacks can hide and reshow it; it cannot be cancelled, so it stays
     * up until a callback hides it.
     */
    ProgressDialog progressDialog = null;

    /**
     * Must run after setContentView, since every view is looked up by id; it ends by requesting
     * records 1 to pageSize.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        btnReturn = (Button) findViewById(R.id.btnReturn_SName);
        btnReturn.setOnClickListener(new BackClickListener(this));
        btnNewInfo = (Button) findViewById(R.id.btnNewInfo_SName);
        btnNewInfo.setOnClickListener(new SNameAddClickListener(this));
        btnPrev = (Button) findViewById(R.id.btnPrev_SName);
        btnPrev.setOnClickListener(new SNamePrevClickListener(this));
        btnNext = (Button) findViewById(R.id.btnNext_SName);
        btnNext.setOnClickListener(new SNameNextClickListener(this));
        tableLayout = (LinearLayout) findViewById(R.id.tablelayout_sname);
        pageIndicator = (TextView) findViewById(R.id.txtpagenum_sname);
        pageIndicator.setText("");
        retryCount = 0;
        loadPage(1, AppHelper.pageSize);
    }

    /**
     * Posts a request for recordCount entries starting at the 1-based entry number beginNo.
     * SNameQueryCallback keeps both numbers so it can resend the same range. The isShowing guard
     * avoids a second show call when the spinner is already up.
     */
    void loadPage(int beginNo, int recordCount) {
        RequestParams params = new RequestParams();
        params.put("userid", AppHelper.userId);
        params.put("userpass", AppHelper.encodePassword(AppHelper.password));
        params.put("beginno", "" + beginNo);
        params.put("recordCount", "" + recordCount);
        String url = AppHelper.getServerUrl() + AppConstants.BLOCK_LIST_PATH;
        System.out.println("URL = " + url);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        AppHelper.httpClient.post(url, params, new SNameQueryCallback(this, beginNo, recordCount));
    }

    /**
     * Deletes on the server by the record's id alone; byIp is not sent and only travels with the
     * record to SNameDeleteCallback.
     */
    void deleteRecord(IpRecord record, boolean byIp) {
        String id = record.id;
        RequestParams params = new RequestParams();
        params.put("userid", AppHelper.userId);
        params.put("userpass", AppHelper.encodePassword(AppHelper.password));
        params.put("id", id);
        String url = AppHelper.getServerUrl() + AppConstants.BLOCK_DELETE_PATH;
        System.out.println("URL = " + url);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        AppHelper.httpClient.post(url, params, new SNameDeleteCallback(this, record, byIp));
    }

    /**
     * Reads dataCount and the data array from a successful reply, appends each entry to records
     * without clearing earlier ones, then redraws. An empty array still redraws, so the header and
     * page indicator update. If a field is missing, the exception is printed and swallowed:
     * entries already appended from this reply stay in records, and the page is not redrawn.
     */
    void parseRecords(JSONObject r) {
        try {
            dataCount = r.getInt("dataCount");
            JSONArray data = r.getJSONArray("data");
            int count = data.length();
            if (count == 0) {
                renderPage();
                return;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = (JSONObject) data.get(i);
                IpRecord record = new IpRecord();
                record.id = item.getString("id");
                record.ip = item.getString("ip");
                record.date = item.getString("date");
                record.ck = item.getString("ck");
                record.type = item.getInt("type");
                // Taken before add, so index is the entry's position in records; the row cells
                // carry it as their tag.
                record.index = records.size();
                records.add(record);
            }
            if (count != 0) {
                renderPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole table: the header comes first so it stays above the scrolling area, then
     * up to pageSize rows starting at offset. With pageSize 10, offset 20 and 25 entries held,
     * rows 20 to 24 are drawn.
     */
    private void renderPage() {
        clearTable();
        addHeaderRow();
        addScrollContainer();
        for (int i = offset; i < offset + AppHelper.pageSize && i < records.size(); i++) {
            addRow(records.get(i));
        }
        updatePageIndicator();
    }

    /**
     * byIp picks whether the message names the entry's ip or its ck, and the same flag is passed
     * on to the delete. The No button has no listener, so it only closes the dialog.
     */
    final void showDeleteConfirm(IpRecord record, boolean byIp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        if (byIp) {
            builder.setMessage(getResources().getString(R.string.STR_CONFIRM_DELETE) + " " + record.ip);
        } else {
            builder.setMessage(getResources().getString(R.string.STR_CONFIRM_DELETE) + " " + record.ck);
        }
        builder.setPositiveButton(getResources().getString(R.string.STR_YES), new DeleteConfirmListener(this, record, byIp));
        builder.setNegativeButton(getResources().getString(R.string.STR_NO), null);
        builder.show();
    }

    private void clearTable() {
        tableLayout.removeAllViews();
        tableLayout.setWeightSum(weightUnits + 1);
    }

    /**
     * Creates a new rowContainer inside a bordered ScrollView on each redraw, so addRow may only
     * be called after this in the same redraw.
     */
    private void addScrollContainer() {
        ScrollView scrollView = new ScrollView(tableLayout.getContext());
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollView.setBackgroundResource(R.drawable.black_border);
        rowContainer = new LinearLayout(scrollView.getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rowContainer.setPadding(0, 0, 0, 1);
        rowContainer.setLayoutParams(containerParams);
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rowContainer);
        tableLayout.addView(scrollView);
    }

    /**
     * Header cells use weights 5, 5, 3 and 3, the same widths as the row cells; the header is 2 ×
     * rowHeight tall and sits outside the ScrollView.
     */
    private void addHeaderRow() {
        LinearLayout headerLayout = new LinearLayout(tableLayout.getContext());
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight * 2));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        AutoSizeTextView fangkeText = new AutoSizeTextView(headerLayout.getContext());
        fangkeText.setText(R.string.STR_FANGKE);
        fangkeText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
        fangkeText.setTextColor(0xff000000);
        fangkeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        fangkeText.setBackgroundResource(R.drawable.black_border);
        fangkeText.setTypeface(null, Typeface.BOLD);
        fangkeText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        headerLayout.addView(fangkeText);
        AutoSizeTextView ipText = new AutoSizeTextView(headerLayout.getContext());
        ipText.setText(R.string.STR_IP);
        ipText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
        ipText.setTextColor(0xff000000);
        ipText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ipText.setBackgroundResource(R.drawable.black_border);
        ipText.setTypeface(null, Typeface.BOLD);
        ipText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        headerLayout.addView(ipText);
        AutoSizeTextView ckText = new AutoSizeTextView(headerLayout.getContext());
        ckText.setText(R.string.STR_CK);
        ckText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f));
        ckText.setTextColor(0xff000000);
        ckText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ckText.setBackgroundResource(R.drawable.black_border);
        ckText.setTypeface(null, Typeface.BOLD);
        ckText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        headerLayout.addView(ckText);
        AutoSizeTextView timeText = new AutoSizeTextView(headerLayout.getContext());
        timeText.setText(R.string.STR_SETTIME);
        timeText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f));
        timeText.setTextColor(0xff000000);
        timeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        timeText.setBackgroundResource(R.drawable.black_border);
        timeText.setTypeface(null, Typeface.BOLD);
        timeText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        headerLayout.addView(timeText);
        tableLayout.addView(headerLayout, headerLayout.getLayoutParams());
    }

    /**
     * Adds one row of four single-line cells, ellipsized at the end, to the current row container.
     * The ck and ip cells get click and long-click listeners built with this activity, and their
     * tag is record.index as text, which points back into records. The type and date cells are
     * tagged with the ip instead.
     */
    private void addRow(IpRecord record) {
        TableRow row = new TableRow(rowContainer.getContext());
        row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, rowHeight));
        row.setOrientation(TableRow.HORIZONTAL);

        // ck column
        AutoSizeTextView ckText = new AutoSizeTextView(row.getContext());
        ckText.setText(record.ck);
        ckText.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 5.0f));
        ckText.setTextColor(0xff000000);
        ckText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ckText.setBackgroundResource(R.drawable.black_border);
        ckText.setEllipsize(TextUtils.TruncateAt.END);
        ckText.setSingleLine();
        ckText.setLongClickable(true);
        ckText.setTextSize(textSize);
        ckText.setOnLongClickListener(new SNameItemCkDeleteLongClickListener(this));
        ckText.setOnClickListener(new SNameItemCkDetailClickListener(this));
        String ckVal = record.ck;
        // Underline and italic cover the whole ck text; this replaces the plain text set above.
        SpannableString ssb = new SpannableString(ckVal);
        ssb.setSpan(new UnderlineSpan(), 0, ssb.length(), 0);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 0, ssb.length(), 0);
        ckText.setText(ssb);
        ckText.setTag(record.index + "");
        ckText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        row.addView(ckText);

        // ip column
        AutoSizeTextView ipText = new AutoSizeTextView(row.getContext());
        ipText.setText(record.ip);
        ipText.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 5.0f));
        ipText.setTextColor(0xff000000);
        ipText.setEllipsize(TextUtils.TruncateAt.END);
        ipText.setSingleLine();
        ipText.setTextSize(textSize);
        ipText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        ipText.setBackgroundResource(R.drawable.black_border);
        ipText.setOnLongClickListener(new SNameItemIpDeleteLongClickListener(this));
        ipText.setOnClickListener(new SNameItemIpDetailClickListener(this));
        ipText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        ipText.setTag(record.index + "");
        row.addView(ipText);


        // type column
        AutoSizeTextView typeText = new AutoSizeTextView(row.getContext());
        typeText.setText(record.type + "");
        typeText.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 3.0f));
        typeText.setTextColor(0xff000000);
        typeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        typeText.setBackgroundResource(R.drawable.black_border);
        typeText.setEllipsize(TextUtils.TruncateAt.END);
        typeText.setSingleLine();
        typeText.setTextSize(textSize);
        typeText.setTag(record.ip);
        typeText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        row.addView(typeText);


        // 设置时间
        AutoSizeTextView dateText = new AutoSizeTextView(row.getContext());
        dateText.setText(record.date);
        dateText.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 3.0f));
        dateText.setTextColor(0xff000000);
        dateText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dateText.setBackgroundResource(R.drawable.black_border);
        dateText.setEllipsize(TextUtils.TruncateAt.END);
        dateText.setTextSize(textSize);
        dateText.setSingleLine();
        dateText.setTag(record.ip);
        dateText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        row.addView(dateText);

        rowContainer.addView(row);
    }

    /**
     * Closes this screen; the return button and the Back key both end here.
     */
    final void goBack() {
        finish();
    }

    /**
     * Does nothing until some entries are loaded. If the next window still lies inside records,
     * offset moves by one page and the table is redrawn locally. If records already holds
     * dataCount entries, the user is told this is the last page. Otherwise offset advances first
     * and the next batch is requested, so the redraw after the reply shows it. Example: pageSize
     * 10, dataCount 25, 20 held and offset 10 give 20 >= 20 and 20 != 25, so offset becomes 20 and
     * entries 21 to 30 are requested.
     */
    final void nextPage() {
        if (records.size() != 0) {
            if (offset + AppHelper.pageSize >= records.size()) {
                if (records.size() == dataCount) {
                    AppHelper.showMessage(this, getResources().getString(R.string.STR_LAST_PAGE));
                } else {
                    if (offset + AppHelper.pageSize >= dataCount) {
                        // When the window would pass the total, offset goes to the start of the
                        // last partial page: dataCount 25 and pageSize 10 give 25 - 5 = 20.
                        offset = dataCount - dataCount % AppHelper.pageSize;
                    } else {
                        offset += AppHelper.pageSize;
                    }
                    retryCount = 0;
                    loadPage(records.size() + 1, AppHelper.pageSize);
                }
            } else {
                offset += AppHelper.pageSize;
                renderPage();
            }
        }
    }

    /**
     * Entries before offset are already in records, so going back only moves offset and redraws,
     * with no request. At offset 0 the user is told this is the first page.
     */
    final void prevPage() {
        if (records.size() != 0) {
            if (offset == 0) {
                AppHelper.showMessage(this, getResources().getString(R.string.STR_FIRST_PAGE));
            } else {
                offset = AppHelper.previousPageOffset(offset, AppHelper.pageSize, 0);
                renderPage();
            }
        }
    }

    /**
     * The page count is dataCount divided by pageSize, rounded up, and the current page is offset
     * / pageSize + 1: dataCount 25, pageSize 10 and offset 20 give page 3 of 3. A total of zero
     * shows the no-page text.
     */
    private void updatePageIndicator() {
        if (dataCount == 0) {
            pageIndicator.setText(getResources().getString(R.string.STR_NOPAGE));
        } else {
            int pageCount = dataCount / AppHelper.pageSize;
            if (dataCount % AppHelper.pageSize != 0) {
                pageCount++;
            }
            int currentPage = (offset / AppHelper.pageSize) + 1;
            String str = getResources().getString(R.string.STR_TOTAL) + dataCount + getResources().getString(R.string.STR_TOTALDATA) + "," + getResources().getString(R.string.STR_DI) + currentPage + getResources().getString(R.string.STR_PAGE) + "/" + getResources().getString(R.string.STR_TOTAL) + pageCount + getResources().getString(R.string.STR_PAGE);
            pageIndicator.setText(str);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * The layout must be set before initViews looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sname);
        initViews();
    }
}
