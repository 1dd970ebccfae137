/*
 * Forwards each click on its view to MainActivity.openVisit. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainVisitClickListener implements View.OnClickListener{
	MainVisitClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openVisit();
	}
	final MainActivity activity;
}
