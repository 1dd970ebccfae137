package com.soltabex.ZCHelper;

import android.view.View;

class MainThirdClickListener implements View.OnClickListener{
	MainThirdClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openKeyword();
	}
	final MainActivity activity;
}
