/*
 * Finishes the detail activity it holds whenever the view it is attached to is clicked.
 */
package com.soltabex.ZCHelper;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
	final IPDetailActivity activity;
	
    CloseClickListener(IPDetailActivity activity) {
    	this.activity = activity;
    }
    
    @Override
	public void onClick(View v) {
		activity.finish();
	}
}
