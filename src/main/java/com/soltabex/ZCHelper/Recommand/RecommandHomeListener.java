/*
 * Forwards clicks on the home button to RecommandActivity.onHome, which finishes the screen.
 */
package com.soltabex.ZCHelper.Recommand;

import android.view.View;

class RecommandHomeListener implements View.OnClickListener {

    final RecommandActivity activity;

    RecommandHomeListener(RecommandActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onHome();
    }

}
