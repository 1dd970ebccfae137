package com.soltabex.ZCHelper.SName;

import android.view.View;

/**
 * Long press asks to confirm a deletion; true shows the ip in the prompt.
 */
class SNameItemIpDeleteLongClickListener implements View.OnLongClickListener {
	final SNameActivity activity;
	
	SNameItemIpDeleteLongClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// The tag is the row position as a String, matching the index in records.
		int position = Integer.parseInt((String) v.getTag());
		this.activity.showDeleteConfirm(this.activity.records.get(position), true);
		
		// True consumes the long press, so the row's click handler does not also run.
		return true;
	}
}
