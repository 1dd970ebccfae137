/*
 * Shows a main menu of nine buttons, each of which opens one feature screen. initViews, called
 * from onCreate after setContentView, gives every button its own listener object built with this
 * activity. Each open method starts the matching activity with an explicit intent. Back finishes
 * the activity and then ends the process with System.exit.
 */
package com.soltabex.ZCHelper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.soltabex.ZCHelper.IPList.IPListActivity;
import com.soltabex.ZCHelper.Keyword.KeywordActivity;
import com.soltabex.ZCHelper.News.NewsActivity;
import com.soltabex.ZCHelper.Profile.ProfileActivity;
import com.soltabex.ZCHelper.Recommand.RecommandActivity;
import com.soltabex.ZCHelper.SName.SNameActivity;
import com.soltabex.ZCHelper.SRec.SRecActivity;
import com.soltabex.ZCHelper.VisitDetail.VisitActivity;
import com.soltabex.ZCHelper.Visitors.VisitorsActivity;

public class MainActivity extends ExitConfirmActivity{
	private Button profileButton = null;
	private Button visitButton = null;
	private Button keywordButton = null;
	private Button ipListButton = null;
	private Button visitorsButton = null;
	private Button snipersButton = null;
	private Button sniperRecButton = null;
	private Button recommendButton = null;
	private Button newsButton = null;
	
	/**
	 * Must run after setContentView, because every lookup depends on the inflated activity_main
	 * layout; an id missing from that layout would return null and fail on setOnClickListener.
	 */
	private void initViews() {
		profileButton = (Button) findViewById(R.id.btnPGProfile_Main);
		profileButton.setOnClickListener(new MainProfileClickListener(MainActivity.this));
		
		visitButton = (Button) findViewById(R.id.btnVisit_Main);
		visitButton.setOnClickListener(new MainVisitClickListener(MainActivity.this));
		
		keywordButton = (Button) findViewById(R.id.btnKeyword_Main);
		keywordButton.setOnClickListener(new MainKeywordClickListener(MainActivity.this));
		
		ipListButton = (Button) findViewById(R.id.btnIPList_Main);
		ipListButton.setOnClickListener(new MainIPListClickListener(MainActivity.this));
		
		visitorsButton = (Button) findViewById(R.id.btnVisitor_Main);
		visitorsButton.setOnClickListener(new MainVisitorsClickListener(MainActivity.this));
		
		snipersButton = (Button) findViewById(R.id.btnSnipers_Main);
		snipersButton.setOnClickListener(new MainSNamesClickListener(MainActivity.this));
		
		sniperRecButton = (Button) findViewById(R.id.btnSniperRec_Main);
		sniperRecButton.setOnClickListener(new MainSRecClickListener(MainActivity.this));
		
		recommendButton = (Button) findViewById(R.id.btnRecommend_Main);
		recommendButton.setOnClickListener(new MainRecommendClickListener(MainActivity.this));
		
		newsButton = (Button) findViewById(R.id.btnNews_Main);
		newsButton.setOnClickListener(new MainNewsClickListener(MainActivity.this));
	}
	
	/**
	 * Each open method starts its screen on top of this one without finishing this activity.
	 */
	final void openProfile() {
		Intent intent = new Intent(this, ProfileActivity.class);
		startActivity(intent);
	}
	
	final void openVisit() {
		Intent intent = new Intent(this, VisitActivity.class);
		startActivity(intent);
	}
	
	final void openKeyword() {
		Intent intent = new Intent(this, KeywordActivity.class);
		startActivity(intent);
	}
	
	final void openIPList() {
		Intent intent = new Intent(this, IPListActivity.class);
		startActivity(intent);
	}
	
	final void openVisitors() {
		Intent intent = new Intent(this, VisitorsActivity.class);
		startActivity(intent);
	}
	
	final void openSNames() {
		Intent intent = new Intent(this, SNameActivity.class);
		startActivity(intent);
	}
	
	final void openSRec() {
		Intent intent = new Intent(this, SRecActivity.class);
		startActivity(intent);
	}
	
	final void openRecommend() {
		Intent intent = new Intent(this, RecommandActivity.class);
		startActivity(intent);
	}
	
	final void openNews() {
		Intent intent = new Intent(this, NewsActivity.class);
		startActivity(intent);
	}

	/**
	 * Unlike a default back press, this ends the process with System.exit right after finish.
	 */
	@Override
    public void onBackPressed() {
		finish();
		System.exit(0);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		
		initViews();
	}
}
