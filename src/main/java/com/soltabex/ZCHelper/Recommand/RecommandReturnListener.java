/*
 * Forwards clicks on the return button to RecommandActivity.onReturn, which finishes the screen.
 */
package com.soltabex.ZCHelper.Recommand;

import android.view.View;

class RecommandReturnListener implements View.OnClickListener {

    final RecommandActivity activity;

    RecommandReturnListener(RecommandActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onReturn();
    }

}
