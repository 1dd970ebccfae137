/*
 * Hands the clicked view's text to AppHelper.handleTextClick, with the detail activity as context.
 */
package com.soltabex.ZCHelper.Keyword;

import android.view.View;
import android.widget.TextView;

import com.soltabex.common.AppHelper;

class KeywordDetailCopyClickListener implements View.OnClickListener{
	final KeywordDetailActivity activity;
	KeywordDetailCopyClickListener(KeywordDetailActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		// The cast means this listener must only be set on TextViews.
		TextView tv = (TextView)v;
		AppHelper.handleTextClick(activity, tv.getText().toString());
	}
}
