/*
 * Forwards each click on its view to MainActivity.openNews. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainNewsClickListener implements View.OnClickListener{
	MainNewsClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openNews();
	}
	final MainActivity activity;
}
