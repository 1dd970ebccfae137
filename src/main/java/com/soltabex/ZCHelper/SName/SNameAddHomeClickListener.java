/*
 * Click handler that leaves the add screen for the main screen.
 */
package com.soltabex.ZCHelper.SName;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.MainActivity;

class SNameAddHomeClickListener implements View.OnClickListener {
	final SNameAddActivity activity;
	
	SNameAddHomeClickListener(SNameAddActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.activity.getApplicationContext(), MainActivity.class);
		// If the main screen is already in the task, CLEAR_TOP finishes every activity above it,
		// this one included.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(i);
	}
}
