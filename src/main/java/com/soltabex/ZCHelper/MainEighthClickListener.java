package com.soltabex.ZCHelper;

import android.view.View;

class MainEighthClickListener implements View.OnClickListener{
	MainEighthClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openRecommend();
	}
	final MainActivity activity;
}
