/*
 * Returns to the main screen by starting MainActivity with FLAG_ACTIVITY_CLEAR_TOP. If
 * MainActivity is already in the task, the activities above it are removed instead of a new copy
 * being stacked.
 */
package com.soltabex.ZCHelper;

import android.content.Intent;
import android.view.View;

class IPDetailHomeClickListener implements View.OnClickListener
{
	IPDetailHomeClickListener(IPDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
	}
	final IPDetailActivity activity;
}
