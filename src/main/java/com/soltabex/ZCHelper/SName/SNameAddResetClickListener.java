package com.soltabex.ZCHelper.SName;

import android.view.View;

/**
 * The reset button submits again with a fresh retry budget rather than clearing the form.
 */
class SNameAddResetClickListener implements View.OnClickListener {
	final SNameAddActivity activity;
	
	SNameAddResetClickListener(SNameAddActivity activity)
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
