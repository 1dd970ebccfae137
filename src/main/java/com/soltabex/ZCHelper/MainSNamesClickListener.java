/*
 * Forwards each click on its view to MainActivity.openSNames. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainSNamesClickListener implements View.OnClickListener{
	MainSNamesClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openSNames();
	}
	final MainActivity activity;
}
