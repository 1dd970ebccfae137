/*
 * Long-press handler that reads the pressed TextView's text and asks the activity to confirm
 * adding it as a name.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;
import android.widget.TextView;

class BlockIpLongClickListener implements View.OnLongClickListener {
    final VisitActivity activity;

    BlockIpLongClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        String name = ((TextView) view).getText().toString();
        this.activity.showAddNameConfirm(name);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
