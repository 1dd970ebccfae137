package com.soltabex.ZCHelper.Service;

import android.view.View;

class PrevClickListener implements View.OnClickListener{
	final NewsViewActivity activity;
    PrevClickListener(NewsViewActivity activity) {
        this.activity = activity;  
    }
    
	@Override
	public void onClick(View v) {
		this.activity.showPrevious();
	}
}
