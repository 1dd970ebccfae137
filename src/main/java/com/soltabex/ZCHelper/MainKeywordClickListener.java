/*
 * Forwards each click on its view to MainActivity.openKeyword. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainKeywordClickListener implements View.OnClickListener{
	MainKeywordClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openKeyword();
	}
	final MainActivity activity;
}
