package com.soltabex.ZCHelper.SName;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.IPDetailActivity;

/**
 * Opens the detail screen for the record's ck; isckip false marks it as a visitor.
 */
class SNameItemCkDetailClickListener implements View.OnClickListener {
	final SNameActivity activity;
	
	SNameItemCkDetailClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold a valid index into records.
		int position = Integer.parseInt((String) v.getTag());

		Intent i = new Intent(this.activity, IPDetailActivity.class);
		// Extra keys must match what IPDetailActivity reads; both ck and ip values go under ckip.
		i.putExtra("ckip", this.activity.records.get(position).ck);
		i.putExtra("isckip", false);
		this.activity.startActivity(i);
	}
}
