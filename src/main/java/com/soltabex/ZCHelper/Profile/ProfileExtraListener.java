/*
 * Handles the extra button by finishing the profile screen directly, without going through a
 * ProfileActivity method.
 */
package com.soltabex.ZCHelper.Profile;

import android.view.View;

class ProfileExtraListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileExtraListener(ProfileActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
