package com.soltabex.ZCHelper.SName;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.IPDetailActivity;

/**
 * Opens the detail screen for the record's ip; isckip true tells the screen which field it
 * got.
 */
class SNameItemIpDetailClickListener implements View.OnClickListener {
	final SNameActivity activity;
	
	SNameItemIpDetailClickListener(SNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag is the row position as a String.
		int position = Integer.parseInt((String) v.getTag());
		
		Intent i = new Intent(this.activity, IPDetailActivity.class);
		// Same extras as the ck listener, with the ip value and isckip set the other way.
		i.putExtra("ckip", this.activity.records.get(position).ip);
		i.putExtra("isckip", true);
		this.activity.startActivity(i);
	}
}
