/*
 * Handles the Yes button of an IP confirm dialog: it zeroes the activity's dataLoadCount, then
 * asks the activity to add that IP.
 */
package com.soltabex.ZCHelper.Keyword;

import android.content.DialogInterface;

class BlockIpConfirmListener implements DialogInterface.OnClickListener {
	final KeywordActivity activity;
	private final String ip;

    BlockIpConfirmListener(KeywordActivity activity, String ip) {
    	this.activity = activity;
    	this.ip = ip;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dataLoadCount = 0;
        this.activity.addIp(this.ip);
    }
}
