/*
 * Shows one visit's fields, read from Intent string extras, as a bordered two-column table of
 * label and value. onCreate reads the extras, and only when "id" is present does it wire the back
 * and home buttons and build the table. buildDetailTable adds a spacer and then one row per field
 * through addDetailRow, which draws the grey lines around each cell. Back finishes the activity
 * and home goes through AppHelper.goHome.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltabex.Utils.AutoSizeTextView;
import com.soltabex.ZCHelper.R;
import com.soltabex.common.AppHelper;
import com.soltabex.common.AppConstants;

public class VisitDetailActivity extends Activity {
	LinearLayout container = null;
	Button backButton = null;
	Button homeButton = null;
	/**
	 * Row height in pixels; the table height is rowHeight * rowCount + 8, so 70 * 7 + 8 = 498.
	 */
	private int rowHeight = 70;
	private int rowCount = 7;
	String id = "",ip = "",time = "", area = "", lailu = "", keyword = "", page = "";

	private void initViews() {
		container = (LinearLayout) findViewById(R.id.scroll_layout);
		container.setBackgroundColor(Color.WHITE);
		backButton = (Button)this.findViewById(R.id.btnReturn_VisitDet);
		backButton.setOnClickListener(new VisitDetailBackClickListener(this));
		
		homeButton = (Button)this.findViewById(R.id.btnHome_VisitDet);
		homeButton.setOnClickListener(new VisitDetailHomeClickListener(this));
	}

	/**
	 * Adds a label and value row to a vertical table, with a 1-pixel grey line above it and
	 * 1-pixel grey lines between the cells; a horizontal table is left untouched. A line below the
	 * row is drawn only when addBottomLine is set, so rows stacked in order share one line between
	 * them.
	 */
	private void addDetailRow(LinearLayout table, String itemName, String itemValue, boolean addBottomLine) {
		if (table.getOrientation() != LinearLayout.VERTICAL)
			return;
		
		// 物理行首 - 行间分割线
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
	           LinearLayout.LayoutParams.FILL_PARENT,
	           1);
		LinearLayout line0 = new LinearLayout(table.getContext());
		line0.setBackgroundColor(Color.GRAY);
		line0.setLayoutParams(lineParams);
		table.addView(line0);
		
		LinearLayout rowContainer = new LinearLayout(table.getContext());
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
	           LinearLayout.LayoutParams.FILL_PARENT,
	           rowHeight);
		
		rowContainer.setLayoutParams(rowParams);
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		  
		// 分割线 一 竖行 
		LinearLayout.LayoutParams lineV1Params = new LinearLayout.LayoutParams(
		           1,
		           LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout lineV1 = new LinearLayout(rowContainer.getContext());
        lineV1.setLayoutParams(lineV1Params);
  		lineV1.setBackgroundColor(Color.GRAY);
  		rowContainer.addView(lineV1);
  		
  		// Item name
  		LinearLayout.LayoutParams electLayoutParams = new LinearLayout.LayoutParams(
		           0,
		           LinearLayout.LayoutParams.FILL_PARENT,
		           40.0f);
        LinearLayout electLayout = new LinearLayout(rowContainer.getContext());
        electLayout.setLayoutParams(electLayoutParams);
        AutoSizeTextView detailElect = new AutoSizeTextView(electLayout.getContext());
        detailElect.setLayoutParams(new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT,
        		ViewGroup.LayoutParams.FILL_PARENT));
        detailElect.setText(itemName);
        detailElect.setTextColor(Color.BLACK);
        detailElect.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        detailElect.setPadding(AppConstants.cellPadding, 0, 0, 0);
		electLayout.addView(detailElect);
  		rowContainer.addView(electLayout);
  		
  		// 分割线 二
  		LinearLayout.LayoutParams lineV2Params = new LinearLayout.LayoutParams(
		           1,
		           LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout lineV2 = new LinearLayout(rowContainer.getContext());
        lineV2.setLayoutParams(lineV2Params);
  		lineV2.setBackgroundColor(Color.GRAY);
  		rowContainer.addView(lineV2);
    		
		// 内容
  		LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
		           0,
		           LinearLayout.LayoutParams.FILL_PARENT,
		           80.0f);
        LinearLayout itemLayout = new LinearLayout(rowContainer.getContext());
        itemLayout.setLayoutParams(detailParams);
        AutoSizeTextView detailMsg = new AutoSizeTextView(itemLayout.getContext());
        detailMsg.setLayoutParams(new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT,
        		ViewGroup.LayoutParams.FILL_PARENT));
        detailMsg.setText(itemValue);
        detailMsg.setTextColor(Color.BLACK);
        detailMsg.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        detailMsg.setPadding(AppConstants.cellPadding, 0, 0, 0);
        // The row is matched by its label text, compared with the string resources, so only the
        // two rows with these labels get an underline and a DetailTextClickListener.
        if(itemName.equals(getResources().getString(R.string.STR_LAILU_VISITDET))){
        	SpannableString spannableString = new SpannableString(itemValue);
	    	spannableString.setSpan(new UnderlineSpan(), 0, itemValue.length(), 0);
	    	detailMsg.setText(spannableString);
        	detailMsg.setOnClickListener(new DetailTextClickListener(this));
        }else if(itemName.equals(getResources().getString(R.string.STR_PAGE_VISITDET))){
        	SpannableString spannableString = new SpannableString(itemValue);
	    	spannableString.setSpan(new UnderlineSpan(), 0, itemValue.length(), 0);
	    	detailMsg.setText(spannableString);
        	detailMsg.setOnClickListener(new DetailTextClickListener(this));
        }
        itemLayout.addView(detailMsg);
  		rowContainer.addView(itemLayout);
  		
  		// 分割线 三
  		LinearLayout.LayoutParams lineV3Params = new LinearLayout.LayoutParams(
		           1,
		           LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout lineV3 = new LinearLayout(rowContainer.getContext());
        lineV3.setLayoutParams(lineV3Params);
  		lineV3.setBackgroundColor(Color.GRAY);
  		rowContainer.addView(lineV3);
  		
    	table.addView(rowContainer);
    	
    	if (addBottomLine){
    		// 物理行尾 - 行间分割线
    		LinearLayout line1 = new LinearLayout(table.getContext());
    		line1.setBackgroundColor(Color.GRAY);
    		// Reuses the top line's layout params, so both lines are full width and 1 pixel tall.
    		line1.setLayoutParams(lineParams);
    		table.addView(line1); 
    	}
	}
		  
	final void goBack() {
		this.finish();
	}
	
	final void goHome() {
		AppHelper.goHome(this);
	}

	/**
	 * A 20-pixel spacer comes first, then a fixed-height vertical table.
	 */
	private void buildDetailTable() {
		LinearLayout table = null;
		LinearLayout temp = new LinearLayout(container.getContext());
		temp.setLayoutParams(new LinearLayout.LayoutParams(
           LinearLayout.LayoutParams.FILL_PARENT,
           20));
		container.addView(temp);
		table = new LinearLayout(container.getContext());
		LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(
		           LinearLayout.LayoutParams.FILL_PARENT,
		           rowHeight * rowCount + 8);

		table.setOrientation(LinearLayout.VERTICAL);
		table.setLayoutParams(tableParams);
		
		addDetailRow(table, getResources().getString(R.string.STR_FANGKE_VISITDET), id, false);
		addDetailRow(table, getResources().getString(R.string.STR_IP_VISITDET), ip, false);
		addDetailRow(table, getResources().getString(R.string.STR_TIME_VISITDET), time, false);
		addDetailRow(table, getResources().getString(R.string.STR_AREA_VISITDET), area, false);
		addDetailRow(table, getResources().getString(R.string.STR_KEYWORD_VISITDET), keyword, false);
		// The last row is the only one given a bottom line, closing the table's lower edge.
		addDetailRow(table, getResources().getString(R.string.STR_PAGE_VISITDET), page, true);
		
		container.addView(table);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_detail_activity);
		// getStringExtra returns null for a missing extra; a null id skips all view setup below.
		id = this.getIntent().getStringExtra("id");
		ip = this.getIntent().getStringExtra("ip");
		time= this.getIntent().getStringExtra("time");
		area= this.getIntent().getStringExtra("area");
		lailu= this.getIntent().getStringExtra("lailu");
		keyword= this.getIntent().getStringExtra("keyword");
		page= this.getIntent().getStringExtra("page");
		
		if(id != null){
			initViews();
			buildDetailTable();
		}

	}

}
