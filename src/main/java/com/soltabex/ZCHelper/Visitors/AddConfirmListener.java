package com.soltabex.ZCHelper.Visitors;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Runs when the user confirms. It resets retryCount and adds the IP shown in the pressed cell.
 */
class AddConfirmListener implements DialogInterface.OnClickListener {
	final ItemLongClickListener parent;
	private final View view;
	
	AddConfirmListener(ItemLongClickListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 // Reset first so this add gets the full MAX_RETRY_COUNT retries in AddIpCallback and
		 // AddIpLoginCallback.
		 parent.activity.retryCount = 0;
		 // The pressed view must be a TextView, or this cast throws ClassCastException.
		 TextView cell = (TextView)this.view;
		 String ip = cell.getText().toString();
		 parent.activity.addIp(ip);
	}

}
