/*
 * Shows recommended records as a paged table. initViews wires the buttons and requests the first
 * batch. parseRecords appends each received item to one growing list and redraws the page that
 * starts at pageStart. pageStart is a zero-based index into that list, and totalRecords holds the
 * server's total count. Next either shows records that are already loaded or requests the batch
 * after the last one; previous only moves within loaded records. Each redraw rebuilds the header,
 * the scroll container and the rows from scratch.
 */
package com.soltabex.ZCHelper.Recommand;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.soltabex.model.IpRecord;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommandActivity extends Activity {

    private Button returnButton = null;
    private Button homeButton = null;
    private Button nextButton = null;
    private Button prevButton = null;
    private LinearLayout tableLayout = null;
    private LinearLayout contentLayout = null;

    /**
     * All records loaded so far, in arrival order. Each record's index equals its position here,
     * and the cells of its row carry that index as a tag so the click listeners can find it again.
     */
    ArrayList<IpRecord> records = new ArrayList<IpRecord>();
    /**
     * Server-reported total from dataCount. It decides whether more batches exist and sets the
     * page count.
     */
    private int totalRecords = 0;
    /**
     * Zero-based position in records of the first row on the current page.
     */
    private int pageStart = 0;
    private int textSizeSmall = 12;

    /**
     * Height of a data row, passed straight to LayoutParams; the header row uses twice this.
     */
    private int rowHeight = 40;
    private int textSize = 12;

    /**
     * Retry counter for record requests, reset before each new batch is requested.
     */
    int retryCount = 0;

    private TextView pageNumText = null;
    ProgressDialog progressDialog = null;

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources()
                .getString(R.string.STR_PLEASEWAIT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        returnButton = (Button) this.findViewById(R.id.btnReturn_Recom);
        returnButton.setOnClickListener(new RecommandReturnListener(this));

        homeButton = (Button) this.findViewById(R.id.btnHome_Recom);
        homeButton.setOnClickListener(new RecommandHomeListener(this));

        prevButton = (Button) this.findViewById(R.id.btnPrev_Recom);
        prevButton.setOnClickListener(new RecommandPrevListener(this));

        nextButton = (Button) this.findViewById(R.id.btnNext_Recom);
        nextButton.setOnClickListener(new RecommandNextListener(this));

        tableLayout = (LinearLayout) this.findViewById(R.id.tablelayout_recom);

        pageNumText = (TextView) this.findViewById(R.id.txtpagenum_recom);
        // Left blank until the first reply gives a page count.
        pageNumText.setText("");

        retryCount = 0;
        // The first request starts at beginno 1, and later batches start at records.size() + 1.
        // Offsets sent to the server therefore count from 1, while records and pageStart count
        // from 0.
        loadRecords(1, AppHelper.pageSize);
    }

    /**
     * Sends the user's credentials with the one-based start and the batch size. It passes offset
     * and count to RecommandQueryCallback along with this activity.
     */
    final void loadRecords(int offset, int count) {
        RequestParams params = new RequestParams();
        params.put("userid", AppHelper.userId);
        params.put("userpass", AppHelper.encodePassword(AppHelper.password));
        params.put("beginno", "" + offset);
        params.put("recordCount", "" + count);

        String url = AppHelper.getServerUrl() + AppConstants.RECOMMEND_PATH;

        System.out.println("URL = " + url);
        progressDialog.show();
        AppHelper.httpClient.post(url, params, new RecommandQueryCallback(this,
                offset, count));
    }

    /**
     * Builds one row of four cells with weights 5:5:3:3 to match the header. The row goes into
     * contentLayout, so addScrollContainer must have run first.
     */
    private void addRecordRow(IpRecord record) {
        LinearLayout rowLayout = new LinearLayout(contentLayout.getContext());
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 被检IP
        AutoSizeTextView ckText = new AutoSizeTextView(rowLayout.getContext());
        ckText.setText(record.ck);
        ckText.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 5.0f));
        ckText.setTextColor(Color.BLACK);
        ckText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ckText.setBackgroundResource(R.drawable.black_border);
        ckText.setEllipsize(TextUtils.TruncateAt.END);
        ckText.setTextSize(textSize);
        ckText.setSingleLine(true);

        // 转换为链接
        SpannableString sp = new SpannableString(record.ck);// 创建Span对象
        sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0); // 添加下划线
        sp.setSpan(new StyleSpan(Typeface.ITALIC), 0,
                sp.length(), 0);
        // Replaces the plain text set above with underlined italic text, which marks this cell as
        // clickable.
        ckText.setText(sp); // 设置text

        // The tag is the record's index as a string; RecommandCkListener parses it back to index
        // into records.
        ckText.setTag("" + record.index);
        ckText.setOnClickListener(new RecommandCkListener(this));
        ckText.setPadding(AppConstants.cellPadding, 0, 0, 0);

        rowLayout.addView(ckText);

        // 要分析的IP
        AutoSizeTextView ipText = new AutoSizeTextView(rowLayout.getContext());
        ipText.setText(record.ip);
        ipText.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 5.0f));
        ipText.setTextColor(Color.BLACK);
        ipText.setEllipsize(TextUtils.TruncateAt.END);
        ipText.setSingleLine(true);
        ipText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ipText.setTextSize(textSize);
        // Same index tag as the first cell, so RecommandIpListener finds the same record.
        ipText.setTag("" + record.index);
        ipText.setBackgroundResource(R.drawable.black_border);
        ipText.setOnClickListener(new RecommandIpListener(this));
        ipText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        rowLayout.addView(ipText);

        // 是否被组记
        AutoSizeTextView isGrpText = new AutoSizeTextView(
                rowLayout.getContext());
        // Only type 2 shows yes; every other value shows no.
        if (record.type == 2) {
            isGrpText.setText(getResources().getString(R.string.STR_YES));
        } else {
            isGrpText.setText(getResources().getString(R.string.STR_NO));
        }
        isGrpText.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 3.0f));
        isGrpText.setTextColor(Color.BLACK);
        isGrpText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        isGrpText.setBackgroundResource(R.drawable.black_border);
        isGrpText.setEllipsize(TextUtils.TruncateAt.END);
        isGrpText.setSingleLine(true);
        isGrpText.setTextSize(textSize);
        isGrpText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        rowLayout.addView(isGrpText);

        // 时间
        AutoSizeTextView dateText = new AutoSizeTextView(rowLayout.getContext());
        dateText.setText("" + record.date);
        dateText.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 3.0f));
        dateText.setTextColor(Color.BLACK);
        dateText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        dateText.setBackgroundResource(R.drawable.black_border);
        dateText.setEllipsize(TextUtils.TruncateAt.END);
        dateText.setSingleLine(true);
        dateText.setTextSize(textSize);
        dateText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        rowLayout.addView(dateText);

        // Rows go into contentLayout inside the scroll view, so rows beyond the visible height can
        // scroll.
        contentLayout.addView(rowLayout, rowLayout.getLayoutParams());
    }

    /**
     * Reads dataCount into totalRecords and appends each item of data to records, then redraws at
     * the current pageStart. An empty array still redraws, so the header and page text appear. If
     * a key is missing, the exception is only printed: items added before it stay in records, and
     * no redraw happens.
     */
    void parseRecords(JSONObject jobj) {
        try {
            totalRecords = jobj.getInt("dataCount");
            JSONArray array = jobj.getJSONArray("data");
            int dataCount = array.length();
            if (dataCount != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    IpRecord rec = new IpRecord();
                    rec.id = obj.getString("id");
                    rec.ck = obj.getString("ck");
                    rec.ip = obj.getString("ip");
                    rec.type = obj.getInt("type");
                    rec.date = obj.getString("date");
                    // The index is taken from the size before the add, so the first record gets 0
                    // and each index matches the record's position.
                    rec.index = records.size();
                    records.add(rec);
                }
                if (dataCount != 0) {
                    showPage();
                }
            } else {
                showPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most pageSize rows from pageStart, stopping at the end of records. For example,
     * with pageSize 20, pageStart 40 and 45 loaded records, rows 40 to 44 appear. The header must
     * come before the scroll container, and the container before the rows, because rows are added
     * to the contentLayout it creates.
     */
    private void showPage() {
        clearTable();
        addHeaderRow();
        addScrollContainer();
        for (int i = pageStart; (i < pageStart + AppHelper.pageSize)
                && (i < records.size()); i++) {
            IpRecord rec = records.get(i);
            addRecordRow(rec);
        }
        updatePageText();
    }

    private void clearTable() {
        tableLayout.removeAllViews();
        tableLayout.setWeightSum(AppHelper.pageSize + 1);
    }

    private void addScrollContainer() {
        ScrollView sv = new ScrollView(tableLayout.getContext());
        sv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        sv.setBackgroundResource(R.drawable.black_border);
        // contentLayout is replaced on each redraw, and addRecordRow always writes into the newest
        // one.
        contentLayout = new LinearLayout(sv.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setPadding(0, 0, 0, 1);
        contentLayout.setLayoutParams(params);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        sv.addView(contentLayout);
        tableLayout.addView(sv);
    }

    private void addHeaderRow() {
        LinearLayout rowLayout = new LinearLayout(tableLayout.getContext());
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, rowHeight * 2));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 被检IP
        AutoSizeTextView ckText = new AutoSizeTextView(rowLayout.getContext());
        ckText.setText(R.string.STR_FANGKE);
        ckText.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 5.0f));
        ckText.setTextColor(Color.BLACK);
        ckText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ckText.setBackgroundResource(R.drawable.black_border);
        ckText.setTypeface(null, Typeface.BOLD);
        ckText.setTextSize(textSize);
        ckText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        rowLayout.addView(ckText);

        // 要分析的IP
        AutoSizeTextView ipText = new AutoSizeTextView(rowLayout.getContext());
        ipText.setText(R.string.STR_IP);
        ipText.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 5.0f));
        ipText.setTextColor(Color.BLACK);
        ipText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ipText.setBackgroundResource(R.drawable.black_border);
        ipText.setTypeface(null, Typeface.BOLD);
        ipText.setTextSize(textSize);
        ipText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        rowLayout.addView(ipText);

        // 是否被组记
        AutoSizeTextView isGrpText = new AutoSizeTextView(
                rowLayout.getContext());
        isGrpText.setText(R.string.STR_SHIFOUYIZUJI);
        isGrpText.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 3.0f));
        isGrpText.setTextColor(Color.BLACK);
        isGrpText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        isGrpText.setBackgroundResource(R.drawable.black_border);
        isGrpText.setTypeface(null, Typeface.BOLD);
        isGrpText.setTextSize(textSize);
        isGrpText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        rowLayout.addView(isGrpText);

        // 组记时间
        AutoSizeTextView dateText = new AutoSizeTextView(rowLayout.getContext());
        dateText.setText(R.string.STR_TUIJIANSHIJIAN);
        dateText.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 3.0f));
        dateText.setTextColor(Color.BLACK);
        dateText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        dateText.setBackgroundResource(R.drawable.black_border);
        dateText.setTypeface(null, Typeface.BOLD);
        dateText.setTextSize(textSize);
        dateText.setPadding(AppConstants.cellPadding, 0, 0, 0);
        rowLayout.addView(dateText);

        tableLayout.addView(rowLayout, rowLayout.getLayoutParams());
    }

    final void onReturn() {
        finish();
    }

    final void onHome() {
        finish();
    }

    /**
     * There are three cases. With nothing loaded it does nothing. If the next page would start at
     * or past the loaded records, it either reports the last page or requests the next batch.
     * Otherwise it moves forward one page within the loaded records.
     */
    final void onNextPage() {
        if (records.size() == 0)
            return;
        // 显示的记录超过或等于已加载的记录&&已加载的记录小于总条数
        if ((pageStart + AppHelper.pageSize) >= records.size()) {
            // For example, with 30 loaded out of 30 and pageStart 20, 20 + 20 >= 30 and all
            // records are loaded, so only the last-page message appears.
            if (records.size() == totalRecords) {
                AppHelper.showMessage(this,
                        getResources().getString(R.string.STR_LAST_PAGE));
            } else {
                // Jumps to the start of the last page. With 45 total and page size 20, this gives
                // 44 - 4 = 40; with 40 total it gives 39 - 19 = 20.
                if ((pageStart + AppHelper.pageSize) >= totalRecords)
                    pageStart = totalRecords - 1 - (totalRecords - 1) % AppHelper.pageSize;
                else
                    pageStart = records.size();
                // Reset so the new batch request gets the full retry budget.
                retryCount = 0;
                // Continues one-based after the last loaded record; with 20 records loaded this
                // asks for beginno 21.
                loadRecords(records.size() + 1, AppHelper.pageSize);
            }
        } else {
            pageStart = pageStart + AppHelper.pageSize;
            showPage();
        }
    }

    /**
     * Does nothing with no records loaded and reports the first page when pageStart is 0.
     * Otherwise it gets the new start from AppHelper.previousPageOffset, passing the page size and
     * 0, and redraws.
     */
    final void onPrevPage() {
        if (records.size() == 0)
            return;
        if (pageStart == 0) {
            AppHelper.showMessage(this,
                    getResources().getString(R.string.STR_FIRST_PAGE));
        } else {
            pageStart = AppHelper.previousPageOffset(pageStart, AppHelper.pageSize, 0);
            showPage();
        }
    }

    /**
     * The page count is totalRecords divided by pageSize, rounded up, and the current page is
     * pageStart / pageSize + 1. For 45 records with page size 20 and pageStart 40, that gives 3
     * pages and page 3.
     */
    private void updatePageText() {
        if (totalRecords == 0) {
            pageNumText.setText(getResources().getString(R.string.STR_NOPAGE));
        } else {
            int totalPage = totalRecords / AppHelper.pageSize;
            if (totalRecords % AppHelper.pageSize != 0)
                totalPage++;
            // Integer division rounds down, so a pageStart that is not a multiple of the page
            // size, such as 30 with size 20, shows page 2.
            int curPage = pageStart / AppHelper.pageSize + 1;
            String pageMsg = getResources().getString(R.string.STR_TOTAL)
                    + totalRecords
                    + getResources().getString(R.string.STR_TOTALDATA) + ","
                    + getResources().getString(R.string.STR_DI) + curPage
                    + getResources().getString(R.string.STR_PAGE) + "/"
                    + getResources().getString(R.string.STR_TOTAL)
                    + totalPage
                    + getResources().getString(R.string.STR_PAGE);
            pageNumText.setText(pageMsg);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through onReturn, the same path as the return button.
        this.onReturn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recommand);
        initViews();
    }
}
