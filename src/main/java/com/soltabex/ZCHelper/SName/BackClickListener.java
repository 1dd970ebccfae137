/*
 * Click handler that closes SNameActivity through goBack, the same path the Back key uses.
 */
package com.soltabex.ZCHelper.SName;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SNameActivity activity;

    BackClickListener(SNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
