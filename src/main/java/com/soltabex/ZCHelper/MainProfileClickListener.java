/*
 * Forwards each click on its view to MainActivity.openProfile. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainProfileClickListener implements View.OnClickListener{
	MainProfileClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openProfile();
	}
	final MainActivity activity;
}
