/*
 * Forwards each click on its view to MainActivity.openIPList. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainIPListClickListener implements View.OnClickListener{
	MainIPListClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openIPList();
	}
	final MainActivity activity;
}
