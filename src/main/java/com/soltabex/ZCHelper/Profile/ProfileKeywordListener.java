/*
 * Opens KeywordActivity and finishes the profile screen, so back from the keyword screen does not
 * return here.
 */
package com.soltabex.ZCHelper.Profile;

import android.content.Intent;
import android.view.View;

import com.soltabex.ZCHelper.Keyword.KeywordActivity;

class ProfileKeywordListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileKeywordListener(ProfileActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, KeywordActivity.class);
        activity.startActivity(i);
        activity.finish();
    }

}
