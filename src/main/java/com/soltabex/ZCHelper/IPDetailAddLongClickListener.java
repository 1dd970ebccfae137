/*
 * A long press on a text view asks for confirmation. The title places the pressed text between two
 * string pieces. Yes passes the view to IPDetailAddConfirmListener, and No only closes the dialog.
 */
package com.soltabex.ZCHelper;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

class IPDetailAddLongClickListener implements View.OnLongClickListener
{
	IPDetailAddLongClickListener(IPDetailActivity activity)
	{
		this.activity = activity;
	}
	public boolean onLongClick(View v)
	{
		TextView textView = (TextView)v;
		String txt = textView.getText().toString();
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.STR_CONFIRM_ADDFANGKE1) + txt + 
								activity.getResources().getString(R.string.STR_CONFIRM_ADDFANGKE2));
		builder.setPositiveButton(activity.getResources().getString(R.string.STR_YES), new IPDetailAddConfirmListener(this, v));
		builder.setNegativeButton(activity.getResources().getString(R.string.STR_NO), null);
		builder.show();
		// Returning false reports the long press as unhandled, so the view may still run its click
		// handling when the finger lifts.
		return false;
	}
	final IPDetailActivity activity;
}
