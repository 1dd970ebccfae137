/*
 * Opens IPDetailActivity for the ck value of a tapped row, passing it under "ckip" with "isckip"
 * false; the cell's tag locates the row in records.
 */
package com.soltabex.ZCHelper.SRec;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.IPDetailActivity;
import com.soltabex.model.IpRecord;

class CkDetailClickListener
    implements View.OnClickListener {

    final SRecActivity activity;

    CkDetailClickListener(SRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag is record.index as a decimal string, and that index equals the record's position
        // in records.
        int pos = Integer.parseInt((String)view.getTag());
        IpRecord record = activity.records.get(pos);
        Intent intent = new Intent(activity, IPDetailActivity.class);
        intent.putExtra("ckip", record.ck);
        intent.putExtra("isckip", false);
        activity.startActivity(intent);
    }
}
