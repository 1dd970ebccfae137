/*
 * Forwards clicks on the return button to ProfileActivity.onReturn, which finishes the screen.
 */
package com.soltabex.ZCHelper.Profile;

import android.view.View;

class ProfileReturnListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileReturnListener(ProfileActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onReturn();
    }

}
