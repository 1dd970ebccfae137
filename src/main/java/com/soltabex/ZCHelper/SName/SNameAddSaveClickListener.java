package com.soltabex.ZCHelper.SName;

import android.view.View;

/**
 * The save button submits the form with a fresh retry budget.
 */
class SNameAddSaveClickListener implements View.OnClickListener {
	final SNameAddActivity activity;
	
	SNameAddSaveClickListener(SNameAddActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.retryCount = 0;
		// The counter is zeroed first, or earlier failures would shorten the new attempt's
		// retries.
		this.activity.submit();
	}
}
