/*
 * Opens VisitActivity and finishes the profile screen, so back from the visit screen does not
 * return here.
 */
package com.soltabex.ZCHelper.Profile;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.VisitDetail.VisitActivity;

class ProfileVisitListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileVisitListener(ProfileActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, VisitActivity.class);
        activity.startActivity(i);
        activity.finish();
    }

}
