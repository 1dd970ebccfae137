/*
 * On a click, copies the activity's searchOptions into an array and shows them as a plain list
 * dialog; the tapped index goes to SearchUrlItemClickListener.
 */
package com.soltabex.ZCHelper.Keyword;

import android.app.AlertDialog;
import android.view.View;

import com.soltabex.ZCHelper.R;

class SearchUrlDialogListener implements View.OnClickListener {
	final KeywordActivity activity;

    SearchUrlDialogListener(KeywordActivity activity) {
    	this.activity = activity;
    }
	@Override
	public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.STR_SELECTSEARCH_URL);
        
        // The array is sized from searchOptions at click time, so an empty list gives a dialog
        // with a title and no items.
        String[] items = new String[activity.searchOptions.size()];
        for(int i=0;i<activity.searchOptions.size();i++)
        {
        	items[i] = activity.searchOptions.get(i);
        }
        dialog.setItems(items, new SearchUrlItemClickListener(this));
        dialog.show();
	}
}
