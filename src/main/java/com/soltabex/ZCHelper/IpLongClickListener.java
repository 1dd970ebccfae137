/*
 * Long-press handler for IP text views in IPDetailActivity. It builds a confirmation dialog whose
 * title places the pressed text between two string resources. Its Yes button hands the same view
 * to AddIpConfirmListener, which sends the upload.
 */
package com.soltabex.ZCHelper;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class IpLongClickListener implements View.OnLongClickListener {
	final IPDetailActivity activity;

	IpLongClickListener(IPDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		TextView textView = (TextView) view;
		String srcString = textView.getText().toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.STR_CONFIRM_ADDSNAME1) + srcString
				+ activity.getResources().getString(R.string.STR_CONFIRM_ADDSNAME2));
		builder.setPositiveButton(activity.getResources().getString(R.string.STR_YES), new AddIpConfirmListener(this, view));
		builder.setNegativeButton(activity.getResources().getString(R.string.STR_NO), null);
		builder.show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
