/*
 * Forwards clicks on the next button to RecommandActivity.onNextPage, which may load another
 * batch.
 */
package com.soltabex.ZCHelper.Recommand;

import android.view.View;

class RecommandNextListener implements View.OnClickListener {

    final RecommandActivity activity;

    RecommandNextListener(RecommandActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onNextPage();
    }

}
