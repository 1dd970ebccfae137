/*
 * On a click, opens IPDetailActivity for the clicked TextView's text, passed as the "ckip" extra,
 * with the "isckip" extra set to true.
 */
package com.soltabex.ZCHelper.Keyword;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltabex.ZCHelper.IPDetailActivity;

class IpLinkClickListener implements View.OnClickListener {
	final KeywordActivity activity;

    IpLinkClickListener(KeywordActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        TextView target = (TextView)v;
        
        Intent intent = new Intent(activity, IPDetailActivity.class);
        intent.putExtra("ckip", target.getText().toString());
        intent.putExtra("isckip", true);
        activity.startActivity(intent);
	}
}
