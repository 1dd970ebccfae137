package com.soltabex.ZCHelper.SName;

import android.view.View;

/**
 * Long press asks to confirm a deletion; false shows the ck in the prompt.
 */
class SNameItemCkDeleteLongClickListener implements View.OnLongClickListener {
	final SNameActivity activity;
	
	SNameItemCkDeleteLongClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// The view tag must be the row position as a String, or the cast or parse throws.
		int position = Integer.parseInt((String) v.getTag());
		this.activity.showDeleteConfirm(this.activity.records.get(position), false);
		
		// Returns true, so the long press is consumed and no click follows on the same view.
		return true;
	}
}
