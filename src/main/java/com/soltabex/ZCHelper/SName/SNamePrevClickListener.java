package com.soltabex.ZCHelper.SName;

import android.view.View;

/**
 * Any page bound check is the activity's job; this only forwards the click.
 */
class SNamePrevClickListener implements View.OnClickListener {
	final SNameActivity activity;
	
	SNamePrevClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The previous button steps back one page.
		this.activity.prevPage();
	}
}
