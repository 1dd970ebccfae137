package com.soltabex.ZCHelper;

import android.view.View;

class MainSeventhClickListener implements View.OnClickListener{
	MainSeventhClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openSRec();
	}
	final MainActivity activity;
}
