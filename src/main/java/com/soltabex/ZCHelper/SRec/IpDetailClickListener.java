/*
 * Opens IPDetailActivity for the ip value of a tapped row, passing it under "ckip" with "isckip"
 * true.
 */
package com.soltabex.ZCHelper.SRec;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.IPDetailActivity;
import com.soltabex.model.IpRecord;

class IpDetailClickListener
    implements View.OnClickListener {

    final SRecActivity activity;

    IpDetailClickListener(SRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // addRecordRow stores the row's list position as a string tag, which is parsed here and
        // used directly as the index into records.
        int pos = Integer.parseInt((String)view.getTag());
        IpRecord record = activity.records.get(pos);
        Intent intent = new Intent(activity, IPDetailActivity.class);
        intent.putExtra("ckip", record.ip);
        intent.putExtra("isckip", true);
        activity.startActivity(intent);
    }
}
