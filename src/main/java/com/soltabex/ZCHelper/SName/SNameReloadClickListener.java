package com.soltabex.ZCHelper.SName;

import android.view.View;

class SNameReloadClickListener implements View.OnClickListener {
	final SNameActivity activity;
	
	SNameReloadClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The reload button steps back one page.
		this.activity.prevPage();
	}
}
