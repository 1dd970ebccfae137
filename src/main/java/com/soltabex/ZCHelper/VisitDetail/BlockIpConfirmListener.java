/*
 * Confirm-button handler that passes the stored query string to the activity's addIp.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.content.DialogInterface;

class BlockIpConfirmListener implements DialogInterface.OnClickListener {
    final VisitActivity activity;

    private final String query;

    BlockIpConfirmListener(VisitActivity activity, String str) {
        this.activity = activity;
        query = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Zeroed first, so the send and any failure retries that follow start with the full
        // budget.
        activity.retryCount = 0;
        activity.addIp(query);
    }
}
