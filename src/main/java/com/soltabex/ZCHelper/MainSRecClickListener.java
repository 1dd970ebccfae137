/*
 * Forwards each click on its view to MainActivity.openSRec. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainSRecClickListener implements View.OnClickListener{
	MainSRecClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openSRec();
	}
	final MainActivity activity;
}
