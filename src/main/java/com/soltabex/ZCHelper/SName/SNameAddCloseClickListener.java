/*
 * Click handler that closes the add screen by finishing the activity given to its constructor.
 */
package com.soltabex.ZCHelper.SName;

import android.view.View;

class SNameAddCloseClickListener implements View.OnClickListener {
	final SNameAddActivity activity;
	
	SNameAddCloseClickListener(SNameAddActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
