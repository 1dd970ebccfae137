package com.soltabex.ZCHelper;

import android.view.View;

class MainFourthClickListener implements View.OnClickListener{
	MainFourthClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openIPList();
	}
	final MainActivity activity;
}
