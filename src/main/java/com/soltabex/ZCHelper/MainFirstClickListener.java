package com.soltabex.ZCHelper;

import android.view.View;

class MainFirstClickListener implements View.OnClickListener{
	MainFirstClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openProfile();
	}
	final MainActivity activity;
}
