/*
 * Does the same tag lookup as the ck cell, but opens IPDetailActivity with the row's ip value and
 * isckip true. Both listeners use the same "ckip" extra key.
 */
package com.soltabex.ZCHelper.Recommand;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.IPDetailActivity;

class RecommandIpListener implements View.OnClickListener {

    final RecommandActivity activity;

    RecommandIpListener(RecommandActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.parseInt((String) v.getTag());
        String ip = activity.records.get(position).ip;
        Intent i = new Intent(activity, IPDetailActivity.class);
        i.putExtra("ckip", ip);
        i.putExtra("isckip", true);
        activity.startActivity(i);
    }

}
