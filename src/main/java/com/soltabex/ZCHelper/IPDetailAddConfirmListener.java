/*
 * Runs when the user confirms adding an entry. It shows the activity's progress dialog and posts
 * the user id, the encoded password, the pressed view's text as ipck, and type 1 to the add-IP
 * path. The same view goes to IPDetailAddResponseCallback.
 */
package com.soltabex.ZCHelper;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.loopj.android.http.RequestParams;

class IPDetailAddConfirmListener implements DialogInterface.OnClickListener
{
	IPDetailAddConfirmListener(IPDetailAddLongClickListener owner, View v)
	{
		this.owner = owner;
		this.view = v;
	}
	public void onClick(DialogInterface dialog,int id)
	{
		owner.activity.progressDialog.show();
		// The view must be a TextView, or this cast throws.
		TextView textView = (TextView)view;
		RequestParams rp = new RequestParams();
		rp.put("userid", AppHelper.userId);
		rp.put("userpass", AppHelper.encodePassword(AppHelper.password));

		rp.put("ipck", textView.getText().toString());
		rp.put("type", "1");
		String url = AppHelper.getServerUrl() + AppConstants.ADD_IP_PATH;
		System.out.println("URL = " + url);
		owner.activity.progressDialog.show();
		AppHelper.httpClient.post(url, rp, new IPDetailAddResponseCallback(this, view));
	}
	/**
	 * Package-visible so the response callback can reach the activity through
	 * owner.owner.activity.
	 */
	final IPDetailAddLongClickListener owner;
	private final View view;
}
