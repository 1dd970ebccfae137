package com.soltabex.ZCHelper;

import android.view.View;

class MainSecondClickListener implements View.OnClickListener{
	MainSecondClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openVisit();
	}
	final MainActivity activity;
}
