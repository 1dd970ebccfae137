/*
 * Handles the Yes button of the dialog that FangkeLongClickListener builds: it zeroes the detail
 * activity's retryCount, then submits the pressed value through submitRecord with ckOrip false,
 * which sends type "1".
 */
package com.soltabex.ZCHelper.Keyword;

import android.content.DialogInterface;

class FangkeConfirmListener implements DialogInterface.OnClickListener {
    final FangkeLongClickListener parentListener;
    private final String fangke;

    FangkeConfirmListener(FangkeLongClickListener parentListener, String fangke) {
        this.parentListener = parentListener;
		this.fangke = fangke;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parentListener.activity.retryCount = 0;
        this.parentListener.activity.submitRecord(this.fangke, false);
    }
}
