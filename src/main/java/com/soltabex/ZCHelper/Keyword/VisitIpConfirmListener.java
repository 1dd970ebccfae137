/*
 * Handles the Yes button of the IP confirm dialog: it zeroes retryCount on the activity reached
 * through the parent listener, then submits the IP through submitRecord with ckOrip true, which
 * sends type "2".
 */
package com.soltabex.ZCHelper.Keyword;

import android.content.DialogInterface;

class VisitIpConfirmListener implements DialogInterface.OnClickListener {
    final KeywordDetailLongClickListener parentListener;
    private final String ip;

    VisitIpConfirmListener(KeywordDetailLongClickListener parentListener, String ip) {
        this.parentListener = parentListener;
		this.ip = ip;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parentListener.activity.retryCount = 0;
        this.parentListener.activity.submitRecord(this.ip, true);
    }
}
