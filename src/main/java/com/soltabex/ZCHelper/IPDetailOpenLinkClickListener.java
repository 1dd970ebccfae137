/*
 * Casts the clicked view to a TextView and passes its displayed text to AppHelper.openLink, so the
 * text itself serves as the link.
 */
package com.soltabex.ZCHelper;

import android.view.View;
import android.widget.TextView;

import com.soltabex.common.AppHelper;

class IPDetailOpenLinkClickListener implements View.OnClickListener
{
	IPDetailOpenLinkClickListener(IPDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		TextView textView = (TextView)v;
		String text = textView.getText().toString();
		AppHelper.openLink(activity, text);
	}
	final IPDetailActivity activity;
}
