/*
 * Asks the user to confirm adding the long-pressed IP. The "yes" button hands the pressed view to
 * AddConfirmListener, which reads the IP again and calls addIp.
 */
package com.soltabex.ZCHelper.Visitors;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.soltabex.ZCHelper.R;

class ItemLongClickListener implements View.OnLongClickListener {
	final VisitorsActivity activity;
	
	ItemLongClickListener(VisitorsActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onLongClick(View v) {
		 TextView cell = (TextView)v;
		 String ip = cell.getText().toString();
		 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		 // The title puts the IP between two string resources.
		 builder.setTitle(activity.getResources().getString(R.string.STR_CONFIRM_ADDFANGKE1) + ip + activity.getResources().getString(R.string.STR_CONFIRM_ADDFANGKE2)); 
		 builder.setPositiveButton(activity.getResources().getString(R.string.STR_YES),
                 new AddConfirmListener(this, v));
		 // A null listener makes "no" simply dismiss the dialog.
		 builder.setNegativeButton(activity.getResources().getString(R.string.STR_NO), null);
		 builder.show();
		 // Returning false reports the long press as not consumed.
		 return false;
	}
}
