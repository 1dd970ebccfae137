/*
 * Forwards clicks on the previous button to RecommandActivity.onPrevPage, which moves within
 * loaded records.
 */
package com.soltabex.ZCHelper.Recommand;

import android.view.View;

class RecommandPrevListener implements View.OnClickListener {

    final RecommandActivity activity;

    RecommandPrevListener(RecommandActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onPrevPage();
    }

}
