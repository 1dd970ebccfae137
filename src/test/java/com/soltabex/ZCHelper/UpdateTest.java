package com.soltabex.ZCHelper;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.soltabex.ZCHelper.Service.NewsService;
import com.soltabex.common.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Test
	public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		StandIn.fresh();
		AppHelper.pageSize = 10;
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.STR_NEW_UPGRADE_AVAILABLE), shadowOf(dialog).getTitle());
		assertEquals("Fixed list paging\nAdded messages", shadowOf(dialog).getMessage().toString().trim());
		assertEquals(5, AppHelper.pageSize);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NewsService.class.getName(), service.getComponent().getClassName());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(login::isFinishing);
		assertEquals(login.getString(R.string.STR_DOWNLOAD_OK), shadowOf(login.progressDialog2).getMessage());
		File apk = new File(Environment.getExternalStorageDirectory(), "download/ZCHelper.apk");
		assertEquals(4096, apk.length());
		// the latest first: the uninstall intent follows the install intent
		Intent remove = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, remove.getAction());
		assertTrue(remove.getDataString().endsWith(login.getPackageName()));
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}
}
