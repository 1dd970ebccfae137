/*
 * Forwards each click on its view to MainActivity.openVisitors. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainVisitorsClickListener implements View.OnClickListener{
	MainVisitorsClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openVisitors();
	}
	final MainActivity activity;
}
