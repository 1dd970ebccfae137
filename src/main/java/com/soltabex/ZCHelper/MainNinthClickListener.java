package com.soltabex.ZCHelper;

import android.view.View;

class MainNinthClickListener implements View.OnClickListener{
	MainNinthClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openNews();
	}
	final MainActivity activity;
}
