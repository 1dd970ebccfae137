package com.soltabex.ZCHelper;

import android.view.View;

class MainSixthClickListener implements View.OnClickListener{
	MainSixthClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openSNames();
	}
	final MainActivity activity;
}
