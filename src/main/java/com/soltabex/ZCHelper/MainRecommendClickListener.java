/*
 * Forwards each click on its view to MainActivity.openRecommend. The listener holds nothing else.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class MainRecommendClickListener implements View.OnClickListener{
	MainRecommendClickListener(MainActivity activity){
		this.activity = activity;
	}
	public void onClick(View v){
		activity.openRecommend();
	}
	final MainActivity activity;
}
