/*
 * On a long press of a TextView, asks in a yes/no dialog whether to act on its text, with the text
 * placed between two resource strings in the title. Yes hands this listener and the text to
 * VisitIpConfirmListener; No passes a null listener, so the dialog simply closes.
 */
package com.soltabex.ZCHelper.Keyword;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.soltabex.ZCHelper.R;

class KeywordDetailLongClickListener implements View.OnLongClickListener{
	final KeywordDetailActivity activity;
	KeywordDetailLongClickListener(KeywordDetailActivity activity) {
		this.activity = activity;
	}

	
	public boolean onLongClick(View v) {
		AlertDialog.Builder addAliasDialog = new AlertDialog.Builder(activity);
		
		TextView tvUnknownIPaddr = (TextView)v;
		final String unknownIPaddrTxt = tvUnknownIPaddr.getText().toString();
		
		addAliasDialog.setTitle(activity.getResources().getString(R.string.STR_CONFIRM_ADDSNAME1) + unknownIPaddrTxt + activity.getResources().getString(R.string.STR_CONFIRM_ADDSNAME2));
		addAliasDialog.setPositiveButton(activity.getResources().getString(R.string.STR_YES), new VisitIpConfirmListener(this, unknownIPaddrTxt));
		addAliasDialog.setNegativeButton(activity.getResources().getString(R.string.STR_NO), null);
        addAliasDialog.show();
		
		// Returning false leaves the long press unconsumed, so the view can still treat the touch
		// as a click when it is released.
		return false;
	}
}
