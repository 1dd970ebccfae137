/*
 * Opens IPDetailActivity for the ck value of the clicked row with isckip false. The row's record
 * is found by parsing the cell's tag, set in addRecordRow, as an index into records.
 */
package com.soltabex.ZCHelper.Recommand;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.IPDetailActivity;

class RecommandCkListener implements View.OnClickListener {

    final RecommandActivity activity;

    RecommandCkListener(RecommandActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt((String) v.getTag());
        String ck = activity.records.get(position).ck;
        Intent i = new Intent(activity, IPDetailActivity.class);
        i.putExtra("ckip", ck);
        i.putExtra("isckip", false);
        activity.startActivity(i);
    }

}
