/*
 * Shows news items one at a time, fetched from the server one record per request and kept in
 * newsList. loadNews shows the progress dialog and posts the request. NewsListCallback hides the
 * dialog and passes a good response to parseNews, which appends the records, reorders their time
 * strings and shows the item at currentIndex. nextPage and previousPage move currentIndex; a
 * request is made only to go past the last loaded record. retryCount is shared with the callbacks,
 * which reload or step back after failures, and replyToNews hands the shown item to
 * SendNewsActivity.
 */
package com.soltabex.ZCHelper.News;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;
import com.soltabex.model.IpRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsActivity extends Activity {
	private Button returnButton = null;
	private Button replyButton = null;
	private Button nextButton = null;
	private Button prevButton = null;
	/**
	 * Raw list of IpRecord entries in the order received; this class only appends to it, so
	 * currentIndex and the next request's beginno both come from it.
	 */
	ArrayList newsList = new ArrayList();
	/**
	 * Set from dataCount on every response; nextPage compares the list size with it to tell
	 * whether more records remain.
	 */
	private int totalCount = 0; // 总数
	private int currentIndex = 0; // 当前页开始数据索引
	/**
	 * With one item per page, each page is a single news entry and currentIndex moves by 1.
	 */
	private int pageSize = 1;// 每页显示条数
	private int recordCount = 1;// 每次请求的条数
	
	/**
	 * Counts network failures and re-logins for the current request. It is reset to 0 before each
	 * new user-driven request.
	 */
	int retryCount = 0;
	/**
	 * Shown before each request and hidden by the callbacks in this package, which reach it
	 * directly.
	 */
	ProgressDialog progressDialog = null;
	
	private TextView subjectText = null;
	private TextView receiverText = null;
	private TextView senderText = null;
	private WebView contentView = null;
	private TextView pageNumText = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news);
		initViews();
	}
	
	// ---------- System Event
	/* Called when the user clicks the Back button */
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	// --------- Internal
	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.STR_PLEASEWAIT));
		// Neither Back nor a touch outside dismisses it, so the screen stays blocked until a
		// callback hides it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		
		returnButton = (Button)this.findViewById(R.id.btnReturn_News);
		returnButton.setOnClickListener(new NewsReturnClickListener(this));
		replyButton = (Button)this.findViewById(R.id.btnReply_News);
		replyButton.setOnClickListener(new NewsReplyClickListener(this));
		
		subjectText = (TextView)this.findViewById(R.id.txtSubject);
		receiverText = (TextView)this.findViewById(R.id.txtReceiver);
		senderText = (TextView)this.findViewById(R.id.txtSender);
		contentView = (WebView)this.findViewById(R.id.webView_News);
		
		prevButton = (Button) findViewById(R.id.btnPrev_News);
		prevButton.setOnClickListener(new NewsPrevClickListener(this));
		
		nextButton = (Button) findViewById(R.id.btnNext_News);
		nextButton.setOnClickListener(new NewsNextClickListener(this));
		
		pageNumText = (TextView) findViewById(R.id.txtPageNum_News);
		
		// Fresh retry budget, then the first record, position 1.
		retryCount = 0;
		loadNews(1, recordCount);
    }
	
	/**
	 * beginNo is the 1-based position of the first record wanted: the first load asks for 1, and
	 * nextPage asks for newsList.size() + 1, e.g. 4 after three records. The call returns at once,
	 * and NewsListCallback keeps both arguments so it can repeat the request.
	 */
	final void loadNews(int beginNo, int recordCount) {
		RequestParams rq = new RequestParams();
        rq.put("userid", AppHelper.userId);
        rq.put("userpass", AppHelper.encodePassword(AppHelper.password));
        rq.put("beginno", String.valueOf(beginNo));
        rq.put("recordCount", String.valueOf(recordCount));
        
        String reqURL = AppHelper.getServerUrl() + AppConstants.NEWS_LIST_PATH;
        System.out.println("URL = " + reqURL);
        progressDialog.show();
        AppHelper.httpClient.post(reqURL, rq, new NewsListCallback(this, beginNo, recordCount));
	}
	
	/**
	 * Fills the header fields and renders the body as HTML with an empty base URL.
	 */
	private void showNews(IpRecord newsRec) {
		subjectText.setText(newsRec.subject);
		receiverText.setText(newsRec.receiver);
		senderText.setText(newsRec.sender);
		contentView.loadDataWithBaseURL("", newsRec.text, "text/html", "UTF-8", "");
	}
	
	/**
	 * Called by NewsListCallback for a response whose stat is ok. Any JSON or date error,
	 * including a missing key in one record, is caught at the end: records appended before it stay
	 * in newsList and nothing new is shown.
	 */
	void parseNews(JSONObject json) {
		JSONArray listJson = null;
		int recordCnt = 0;
		try {
			//取得总数
			totalCount = json.getInt("dataCount");
			//取得所有数据
			listJson = json.getJSONArray("data");
			
			recordCnt = listJson.length();
			// An empty data array still redraws the item at currentIndex and the page label with
			// the updated total.
			if (recordCnt == 0) {
				showCurrentNews();
				return;
			}
			
			for (int i = 0; i < listJson.length(); i++) {
				JSONObject obj = (JSONObject)listJson.get(i);
				IpRecord ipRecord = new IpRecord();
				ipRecord.id = obj.getString("id");
				ipRecord.sender = obj.getString("sender");
				ipRecord.receiver = obj.getString("receiver");
				ipRecord.time = obj.getString("time");
				ipRecord.subject = obj.getString("subject");
				ipRecord.text = obj.getString("text");
				newsList.add(ipRecord);
			}
			
			//按日期比较并交换时间字段
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Each pass leaves at position i the latest time from i onward, e.g. 10:00, 12:00,
			// 11:00 becomes 12:00, 11:00, 10:00; it runs over the whole list, records from earlier
			// responses included.
			Date tmp = null;
			Date date1 = null;
			Date date2 = null;
			// Compares parsed times pairwise and exchanges only the time strings, never the
			// records. The rewritten times keep the format they are parsed with.
			for(int i = 0; i < newsList.size() - 1; i++) {
	            date1 = sdf.parse(((IpRecord)newsList.get(i)).time);
	            for (int j = i+1; j < newsList.size(); j++) {
	            	date2 = sdf.parse(((IpRecord)newsList.get(j)).time);
	            	if (date1.before(date2)) {
	            		tmp = new Date(date1.getYear(), date1.getMonth(), date1.getDate(), date1.getHours(),
	            		                                        date1.getMinutes(), date1.getSeconds());
	            		
	            		((IpRecord)newsList.get(i)).time = sdf.format(new Date(date2.getYear(), date2.getMonth(), date2.getDate(),
	            		                                        date2.getHours(), date2.getMinutes(), date2.getSeconds()));
	            		((IpRecord)newsList.get(j)).time = sdf.format(new Date(tmp.getYear(), tmp.getMonth(), tmp.getDate(),
                                                                 tmp.getHours(), tmp.getMinutes(), tmp.getSeconds()));
	            		// date1 now matches the time stored at i, so the remaining comparisons use
	            		// the swapped-in value.
	            		date1 = date2;
	            	}
	            }   
	        }
			
			//显示
			if (recordCnt != 0) {
				showCurrentNews();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * currentIndex must be a valid index into newsList here.
	 */
	private void showCurrentNews() {
		showNews((IpRecord)newsList.get(currentIndex));
		updatePageNumber();
	}
	
	// ----------- Exit Current Activity
	final void closeActivity() {
		finish();
	}
	
	// 回复
	final void replyToNews() {
		Intent intent = new Intent(this, SendNewsActivity.class);
		// The news sender is passed as the sender extra, which SendNewsActivity puts in its
		// receiver field; the caller checks that the list is not empty.
		intent.putExtra("sender", ((IpRecord)newsList.get(currentIndex)).sender);
		intent.putExtra("subject", ((IpRecord)newsList.get(currentIndex)).subject);
		intent.putExtra("content", ((IpRecord)newsList.get(currentIndex)).text);
		NewsActivity.this.startActivity(intent);
	}
	
	// 表示下一页
    final void nextPage() {
    	// With nothing loaded there is no current item to move from.
    	if (newsList.size() == 0)
    		return;
    	
    	// The next item is not loaded yet. Example with pageSize 1: three loaded, currentIndex 2
    	// and totalCount 5 give 3 >= 3, so the index moves to 3 and record 4 is requested;
    	// parseNews shows it when it arrives.
    	if ((currentIndex + pageSize) >= newsList.size()) {
    		// Every record the server counts is already loaded, so the current item is the last
    		// one.
    		if (newsList.size() == totalCount) {
    			AppHelper.showMessage(NewsActivity.this, getResources().getString(R.string.STR_LAST_NEWS));	
    		}
    		else {
    			if (currentIndex + pageSize >= totalCount)
    	        {
    	            currentIndex = totalCount - (totalCount % pageSize);
    	        }
    	        else
    	        {
    	            currentIndex += pageSize;
    	        }
        		// A new user action, so the retry count starts over before the request.
        		retryCount = 0;
        		loadNews(newsList.size() + 1, recordCount);
    		}
    	} else {
    		// Already loaded: move and show without a request.
    		currentIndex += pageSize;
    		showCurrentNews();
    	}
    }
    
    // 表示上一页
	final void previousPage() {
		if (newsList.size() == 0)
    		return;
    	
    	// Index 0 is the first item, so only a message is shown.
    	if (currentIndex == 0) {
    		AppHelper.showMessage(NewsActivity.this, getResources().getString(R.string.STR_FIRST_NEWS));	
    	} else {
    		// Earlier items stay in newsList, so going back needs no request; the callbacks also
    		// call this to undo nextPage's advance after a failed load.
    		currentIndex = AppHelper.previousPageOffset(currentIndex, pageSize, 0);
    		showCurrentNews();
    	}

	}
	
	// 页面显示语句
    private void updatePageNumber() {
        // Without a total, the no-page string is shown instead of a page count of zero.
        if (totalCount == 0)
        {
            pageNumText.setText(this.getResources().getString(R.string.STR_NOPAGE));
            return;
        }
        // Ceiling division: 7 records at 3 per page gives 7 / 3 = 2, plus 1 for the remainder, so
        // 3 pages; currentIndex 6 is then page 6 / 3 + 1 = 3.
        int TotalPage = totalCount / pageSize;
        if (totalCount % pageSize != 0) TotalPage = TotalPage + 1;
        int currentPage = (currentIndex / pageSize) + 1; 
        // The current and total page numbers are each wrapped in resource strings and joined with
        // a slash.
        String pageStr = this.getResources().getString(R.string.STR_DI) + currentPage
                + this.getResources().getString(R.string.STR_FENG) + "/"+this.getResources().getString(R.string.STR_TOTAL)+ TotalPage
                + this.getResources().getString(R.string.STR_FENG);
        pageNumText.setText(pageStr);
    }

}
