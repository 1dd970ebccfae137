/*
 * Yes-button handler of the delete confirmation dialog: it holds the record and the byIp flag
 * chosen in showDeleteConfirm and starts the server delete.
 */
package com.soltabex.ZCHelper.SName;

import android.content.DialogInterface;

import com.soltabex.model.IpRecord;

    class DeleteConfirmListener implements DialogInterface.OnClickListener {

        final SNameActivity activity;
        private final IpRecord item;
        private final boolean byIp;

        DeleteConfirmListener(SNameActivity activity, IpRecord item, boolean byIp) {
            this.activity = activity;
            this.item = item;
            this.byIp = byIp;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A new delete starts with the full retry budget.
            activity.retryCount = 0;
            activity.deleteRecord(item, byIp);
        }
    }
