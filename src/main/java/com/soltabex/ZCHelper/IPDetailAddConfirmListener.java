package com.soltabex.ZCHelper;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.soltabex.http.RequestParams;

class IPDetailAddConfirmListener implements DialogInterface.OnClickListener
{
	IPDetailAddConfirmListener(IPDetailAddLongClickListener owner, View v)
	{
		this.owner = owner;
		this.view = v;
	}
	public void onClick(DialogInterface dialog,int id)
	{
		owner.activity.loadingDialog.show();
		TextView textView = (TextView)view;
		RequestParams rp = new RequestParams();
		rp.put("userid", AppHelper.userId);
		rp.put("userpass", AppHelper.encodePassword(AppHelper.userPass));

		rp.put("ipck", textView.getText().toString());
		rp.put("type", "1");
		String url = AppHelper.getBaseUrl() + AppConstants.addPath;
		System.out.println("URL = " + url);
		owner.activity.loadingDialog.show();
		AppHelper.httpClient.post(url, rp, new IPDetailAddResponseCallback(this, view));
	}
	final IPDetailAddLongClickListener owner;
	private final View view;
}
