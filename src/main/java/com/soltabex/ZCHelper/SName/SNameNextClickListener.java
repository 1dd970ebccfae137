/*
 * Click handler that forwards each press to nextPage on the SNameActivity passed to its
 * constructor.
 */
package com.soltabex.ZCHelper.SName;

import android.view.View;

class SNameNextClickListener implements View.OnClickListener {
	final SNameActivity activity;
	
	SNameNextClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The next button advances one page.
		this.activity.nextPage();
	}
}
