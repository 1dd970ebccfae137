/*
 * Checks that the package manager resolves LoginActivity as the launcher entry, and that building
 * it from the launch intent shows the username, password, login and register controls along with a
 * two-item site spinner.
 */
package com.soltabex.ZCHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherOpensTheLoginScreen() throws Exception {
		StandIn.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity returns the best match for MAIN plus LAUNCHER inside the app's own
		// package.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

		Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertNotNull(activity.findViewById(R.id.editUser_Login));
		assertNotNull(activity.findViewById(R.id.editPwd_Login));
		assertNotNull(activity.findViewById(R.id.btnLogin_Login));
		assertNotNull(activity.findViewById(R.id.btnRegister_Login));
		Spinner sites = (Spinner) activity.findViewById(R.id.comboSite_Login);
		assertEquals(2, sites.getCount());
		// The selected item must equal the STR_SITE text with 7 appended by string concatenation.
		assertEquals(activity.getString(R.string.STR_SITE) + 7, sites.getSelectedItem());
	}
}
