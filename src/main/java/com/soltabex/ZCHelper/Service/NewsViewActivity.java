package com.soltabex.ZCHelper.Service;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.soltabex.ZCHelper.LoginActivity;
import com.soltabex.ZCHelper.R;
import com.soltabex.model.NewsItem;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsViewActivity extends Activity {

	private Button returnButton = null;
	private Button nextButton = null;
	private Button prevButton = null;
	private int currentIndex = 0;
	private TextView subjectView = null;
	private WebView  webView = null;
	private TextView pageNumView = null;
	private ArrayList newsList = new ArrayList();
	private ArrayList readIds = new ArrayList();
	
	private void initViews(){
		returnButton = (Button) findViewById(R.id.btnReturn_News);
		BackClickListener backClickListener = new BackClickListener(this);
		returnButton.setOnClickListener(backClickListener);
		
		subjectView = (TextView)  findViewById(R.id.txtSubject);
		webView = (WebView)  findViewById(R.id.webView_News);
		
		prevButton = (Button) findViewById(R.id.btnPrev_News);
		PrevClickListener prevClickListener = new PrevClickListener(this);
		prevButton.setOnClickListener(prevClickListener);
		
		
		nextButton = (Button) findViewById(R.id.btnNext_News);
		NextClickListener nextClickListener = new NextClickListener(this);
		nextButton.setOnClickListener(nextClickListener);
		
		pageNumView = (TextView) findViewById(R.id.txtPageNum_News);
		String newsListJson = getIntent().getStringExtra("param");
		currentIndex = getIntent().getIntExtra("index", -1);
		try {
			JSONArray arr = new JSONArray(newsListJson);
			for (int i = 0; i < arr.length(); i++){
				JSONObject obj = arr.getJSONObject(i);
				NewsItem news = new NewsItem();
				news.id = obj.getInt("id");
				news.state = obj.getInt("state");
				news.title = obj.getString("title");
				news.content = obj.getString("content");
				news.date = obj.getString("date");
				news.endDate = obj.getString("endDate");
				newsList.add(news);
			}
			showCurrent();
		} catch (Exception e) {
			e.printStackTrace();
			updatePageNumber();
		}
	}
	
	@Override
	public void onBackPressed() {
		goToLogin();
	}
	
	private void saveReadId(int id) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		loadReadIds();
		if (readIds.contains(id)==false) {
			readIds.add(id);
			try {
				String path = AppConstants.DATA_DIR;
				String fileName = AppConstants.READ_NEWS_FILE;
				(new File(path)).mkdir();
				File f = new File(path + fileName);
				fos = new FileOutputStream(f, false);
				oos = new ObjectOutputStream(fos);

				if (readIds == null) {
					oos.close();
					return;
				}
				int count = readIds.size();
				oos.writeInt(count);
				for (int i = 0; i < count; i++) {
					int readId = ((Integer) readIds.get(i)).intValue();
					oos.writeInt(readId);
				}
				oos.reset();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void showNews(NewsItem newsItem){
		subjectView.setText(newsItem.title);
		webView.loadDataWithBaseURL("", newsItem.content, "text/html", "UTF-8", "");
	}
	
	private void showCurrent(){
		showNews((NewsItem)newsList.get(currentIndex));
		saveReadId(((NewsItem)newsList.get(currentIndex)).id);
		NotificationManager notificationManager = (NotificationManager) 
				getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(currentIndex); 
		updatePageNumber();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_view_news);
		initViews();
	}
	
	final void goToLogin(){
		Intent intent = new Intent(NewsViewActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	final void showNext(){
		if (newsList.size()==0) return;
		if (currentIndex >= (newsList.size()-1)){
			AppHelper.showMessage(NewsViewActivity.this, getResources().getString(R.string.STR_LAST_NEWS));
		}else{
			currentIndex++;
			showCurrent();
		}
	}

	final void showPrevious(){
		if (newsList.size()==0) return;
		if (currentIndex == 0){
			AppHelper.showMessage(NewsViewActivity.this, getResources().getString(R.string.STR_FIRST_NEWS));
		}else{
			currentIndex--;
			showCurrent();
		}
	}
	
	private void updatePageNumber(){
		if (newsList.size()==0)
		{
			pageNumView.setText(getResources().getString(R.string.STR_NOPAGE));
		}else{
			String pageNumStr = getResources().getString(R.string.STR_DI) + (currentIndex + 1) 
					+ getResources().getString(R.string.STR_FENG) 
					+ "/" + getResources().getString(R.string.STR_TOTAL)
					+ newsList.size() + getResources().getString(R.string.STR_FENG);
			pageNumView.setText(pageNumStr);
		}
	}

	private boolean loadReadIds() {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		boolean loaded = true;
		try {
			if (readIds == null) {
				readIds = new ArrayList(0);
			} else {
				readIds.clear();
			}
			String path = AppConstants.DATA_DIR;
			String fileName = AppConstants.READ_NEWS_FILE;
			File f = new File(path + fileName);
			fis = new FileInputStream(f);
			ois = new ObjectInputStream(fis);
			int count = ois.readInt();

			if (count > 0) {
				for (int i = 0; i < count; i++) {
					int readId = ois.readInt();
					if (readId != 0) {
						readIds.add(readId);
					}
				}
			}
		} catch (Exception ex) {
			loaded = false;
		}
		if (ois != null) {
			try {
				ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return loaded;
	}

}
