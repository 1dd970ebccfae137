/*
 * Forwards clicks on the home button to ProfileActivity.onHome, which finishes the screen.
 */
package com.soltabex.ZCHelper.Profile;

import android.view.View;

class ProfileHomeListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileHomeListener(ProfileActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onHome();
    }

}
