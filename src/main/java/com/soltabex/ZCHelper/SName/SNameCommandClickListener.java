package com.soltabex.ZCHelper.SName;

import android.view.View;

class SNameCommandClickListener implements View.OnClickListener {
	final SNameActivity activity;
	
	SNameCommandClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The command button advances one page.
		this.activity.nextPage();
	}
}
