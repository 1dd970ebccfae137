package com.soltabex.ZCHelper;

import android.view.View;

class MainFifthClickListener implements View.OnClickListener{
	MainFifthClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openVisitors();
	}
	final MainActivity activity;
}
