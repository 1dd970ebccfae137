/*
 * Click handler that shows the clicked view's text in a message through AppHelper.
 */
package com.soltabex.ZCHelper.VisitDetail;

import android.view.View;
import android.widget.TextView;

import com.soltabex.common.AppHelper;

class DetailTextClickListener implements View.OnClickListener {
    final VisitDetailActivity activity;


    DetailTextClickListener(VisitDetailActivity visitDetailActivity) {
        this.activity = visitDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes the listener is set only on TextView instances; any other view throws
        // here.
        TextView tv = (TextView) view;
        AppHelper.showMessage(this.activity, tv.getText().toString());
    }
}
