/*
 * Puts the tapped option into the activity's searchTimeView; which is the tapped position, an
 * index into the same searchOptions list the dialog's items were copied from.
 */
package com.soltabex.ZCHelper.Keyword;

import android.content.DialogInterface;

class SearchUrlItemClickListener implements DialogInterface.OnClickListener {
    final SearchUrlDialogListener parentListener;

    SearchUrlItemClickListener(SearchUrlDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	this.parentListener.activity.searchTimeView.setText(this.parentListener.activity.searchOptions.get(which));
    }
}
