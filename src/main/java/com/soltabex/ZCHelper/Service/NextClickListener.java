package com.soltabex.ZCHelper.Service;

import android.view.View;

class NextClickListener implements View.OnClickListener{
	final NewsViewActivity activity;
    
    NextClickListener(NewsViewActivity activity) {
        this.activity = activity;  
    }
    
	@Override
	public void onClick(View v) {
		this.activity.showNext();
	}
}
