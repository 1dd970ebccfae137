/*
 * On a long press of the visitor value in KeywordDetailActivity, builds a confirm dialog whose
 * title puts the pressed text between two string resources. Yes hands the text to
 * FangkeConfirmListener for submission, and No has no listener, so it only closes the dialog.
 */
package com.soltabex.ZCHelper.Keyword;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.soltabex.ZCHelper.R;

class FangkeLongClickListener implements View.OnLongClickListener {
	final KeywordDetailActivity activity;

    FangkeLongClickListener(KeywordDetailActivity activity) {
    	this.activity = activity;
    }

	@Override
	public boolean onLongClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        
        TextView target = (TextView)v;
        String strFangke = target.getText().toString();
        dialog.setTitle(activity.getResources().getString(R.string.STR_CONFIRM_ADDFANGKE1)+strFangke+activity.getResources().getString(R.string.STR_CONFIRM_ADDFANGKE2));
        dialog.setPositiveButton(activity.getResources().getString(R.string.STR_YES), new FangkeConfirmListener(this,strFangke));
        dialog.setNegativeButton(activity.getResources().getString(R.string.STR_NO), null);
        dialog.show();
        
        // False leaves the long press unconsumed.
        return false;
	}
}
