/*
 * Click handler that opens the add screen, launched from the list activity passed to its
 * constructor.
 */
package com.soltabex.ZCHelper.SName;

import android.content.Intent;
import android.view.View;

class SNameAddClickListener implements View.OnClickListener {
	final SNameActivity activity;
	
	SNameAddClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity, SNameAddActivity.class);
		this.activity.startActivity(i);
	}
}
