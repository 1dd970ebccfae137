/*
 * Follows an announcement from boot to reading: a boot broadcast starts NewsService, one poll
 * turns the unread valid announcement into a notification, and opening it marks it read. The
 * read-news file in the data directory is the state shared across polls, so it is deleted first
 * and must exist after viewing.
 */
package com.soltabex.ZCHelper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.soltabex.ZCHelper.Service.NewsService;
import com.soltabex.ZCHelper.Service.NewsViewActivity;
import com.soltabex.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {
	@Test
	public void bootStartsTheServiceWhosePollNotifiesUnreadNewsOnce() throws Exception {
		StandIn.fresh();
		new File(AppConstants.DATA_DIR + AppConstants.READ_NEWS_FILE).delete();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, which must be idled before the started
		// service intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(NewsService.class.getName(), start.getComponent().getClassName());
		NewsService service = Robolectric.buildService(NewsService.class, start).create().get();

		// one turn of the service's loop: the seed's valid announcement, not its expired one
		poll(service);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Maintenance tonight", shadowOf(notification).getContentTitle());

		// The notification's pending intent holds the intent that opens the viewer; starting that
		// activity with it shows the announcement's subject.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NewsViewActivity.class.getName(), open.getComponent().getClassName());
		NewsViewActivity view = Robolectric.buildActivity(NewsViewActivity.class, open).setup().get();
		assertEquals("Maintenance tonight", ((TextView) view.findViewById(R.id.txtSubject)).getText().toString());
		assertTrue(new File(AppConstants.DATA_DIR + AppConstants.READ_NEWS_FILE).exists());
		assertEquals(0, shadowOf(manager).size());

		// A second poll finds the announcement in the read file and posts nothing.
		poll(service);
		assertEquals(0, shadowOf(manager).size());
	}

	/** What each turn of NewsService.onHandleIntent's endless loop does. */
	private static void poll(NewsService service) throws Exception {
		// setContextAndLoad is private, so it is reached by reflection and called with the context
		// the service keeps in NewsService.currentContext.
		Method load = NewsService.class.getDeclaredMethod("setContextAndLoad", Context.class);
		load.setAccessible(true);
		load.invoke(service, NewsService.currentContext);
	}
}
