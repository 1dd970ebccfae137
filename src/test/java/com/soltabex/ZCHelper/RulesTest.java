package com.soltabex.ZCHelper;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soltabex.ZCHelper.News.NewsActivity;
import com.soltabex.ZCHelper.News.SendNewsActivity;
import com.soltabex.ZCHelper.Profile.ProfileActivity;
import com.soltabex.ZCHelper.Service.NewsService;
import com.soltabex.common.AppConstants;
import com.soltabex.common.AppHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the login screen's jobs rest on, against a server (on the stand-in's address) that answers what a case needs. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/** Each path's answers in turn, the last one repeated; a path without answers gets a 404. */
	private static final Map<String, List<String>> answers = new ConcurrentHashMap<>();
	/**
	 * Request paths in arrival order, appended from the server's threads; cleared before each case
	 * that counts requests.
	 */
	private static final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * The running test's scripted server, null until serve is called.
	 */
	private HttpServer server;

	@Test
	public void loginRetriesOnErrBadRepliesAndFailuresUpToTheLimit() throws Exception {
		serve("/version.txt", version("1.0", "0", "5"));
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameInput.setText("alice");
		login.passwordInput.setText("secret");
		// The first case always answers err; the second has no answers, so every request gets a
		// 404 and the app reports a network error instead of a failed login.
		String[][] cases = {{"{\"stat\":\"err\"}"}, {}};
		int[] messages = {R.string.STR_LOGIN_FAILED, R.string.STR_NETSTATE_ERROR};
		for (int i = 0; i < cases.length; i++) {
			answers.put("/site2/login", new ArrayList<>(Arrays.asList(cases[i])));
			hits.clear();
			login.findViewById(R.id.btnLogin_Login).performClick();
			final String message = login.getString(messages[i]);
			StandIn.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
			// Each case sends the first request and one more per retry, 1 + MAX_RETRY_COUNT in
			// all, and the screen stays open.
			assertEquals(1 + AppConstants.MAX_RETRY_COUNT, Collections.frequency(hits, "/site2/login"));
			assertFalse(login.isFinishing());
		}
		// A reply that is not JSON and an err reply each use up one attempt; the third answer
		// succeeds, so exactly three requests are made and the screen closes.
		answers.put("/site2/login", new ArrayList<>(Arrays.asList("not json", "{\"stat\":\"err\"}", "{\"stat\":\"ok\",\"userid\":\"10001\"}")));
		hits.clear();
		login.findViewById(R.id.btnLogin_Login).performClick();
		StandIn.waitFor(login::isFinishing);
		assertEquals(3, Collections.frequency(hits, "/site2/login"));
	}

	@Test
	public void aVersionIsNewerOnlyWhenItsNumbersReadInTurnAreGreater() throws Exception {
		serve("/version.txt", version("1.1", "0", "5"));
		// Starting from 10 makes it visible that the record value 5 is applied when the update
		// dialog opens.
		AppHelper.pageSize = 10;
		AlertDialog optional = check();
		assertEquals(5, AppHelper.pageSize);
		assertEquals(optional.getContext().getString(R.string.STR_YES), optional.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(optional.getContext().getString(R.string.STR_NO), optional.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// With forceupdate 1 the dialog offers only a confirm button and hides the negative one.
		answers.put("/version.txt", version("1.0.1", "1", "5"));
		AlertDialog forced = check();
		assertEquals(forced.getContext().getString(R.string.STR_CONFIRM), forced.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertTrue(forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
		answers.put("/version.txt", version("2", "0", "5"));
		assertNotNull(check());

		// None of these may count as newer than the installed version, so no dialog opens; a
		// service is started instead, and with the record x the page size must end up at 50.
		for (String same : new String[] {"1.0", "1", "0.9", "1.0.0"}) {
			answers.put("/version.txt", version(same, "0", "x"));
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			assertNull(same, check());
			assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
			assertEquals(50, AppHelper.pageSize);
		}
		// A reply without a version tag gives the version-info toast and starts no service; toasts
		// are reset first so an older one cannot pass the check.
		answers.put("/version.txt", Collections.singletonList("no version here"));
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		ShadowToast.reset();
		assertNull(check());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.STR_VERSION_INFO), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// 1.10 follows 1.9, and 10 follows 1.0
		answers.put("/version.txt", version("10", "0", "5"));
		assertNotNull(check());
		// The installed versionName is changed in the shadow package manager so that 1.10 is
		// compared with 1.9; read number by number, 10 beats 9 even though the text 1.10 sorts
		// before 1.9.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.soltabex.ZCHelper").versionName = "1.9";
		answers.put("/version.txt", version("1.10", "0", "5"));
		assertNotNull(check());
	}

	/** Messages listed oldest first, a next that failed in the end, a reply and a next after it. */
	@Test
	public void messagesPageOnAfterTheirTimesAreSortedAndAfterAFailedFetch() throws Exception {
		List<String> list = new ArrayList<>();
		// The day is the list size plus one, so a, b and c get days 1 to 3 and d, after four empty
		// answers, gets day 8; each reply claims four messages.
		for (String subject : new String[] {"a", "b", "c", "", "", "", "", "d"}) {
			list.add(subject.isEmpty() ? "" : "{\"stat\":\"ok\",\"dataCount\":4,\"data\":[{\"id\":\"" + subject + "\",\"sender\":\"bob\",\"receiver\":\"alice\","
					+ "\"time\":\"2024-01-0" + (list.size() + 1) + " 10:00:00\",\"subject\":\"" + subject + "\",\"text\":\"text\"}]}");
		}
		serve("/site2/msg/list", list);
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		for (String subject : new String[] {"a", "b", "c"}) {
			if (!subject.equals("a")) {
				news.findViewById(R.id.btnNext_News).performClick();
			}
			StandIn.waitText((TextView) news.findViewById(R.id.txtSubject), subject);
		}
		// This fetch uses up the four empty answers, which give 404s, so it fails with the
		// operation-failed toast and the label stays on page 3.
		news.findViewById(R.id.btnNext_News).performClick();
		StandIn.toast(R.string.STR_OPERATION_FAILED);
		assertEquals("Page 3/Total 4", StandIn.text(news, R.id.txtPageNum_News));
		// The reply subject is RE: plus c, so the failed fetch left the current message unchanged.
		news.findViewById(R.id.btnReply_News).performClick();
		assertEquals("RE:c", StandIn.text(StandIn.next(news, SendNewsActivity.class), R.id.txt_Subject_NewsSend));
		// The queue has reached d, its last answer, so next now shows it as page 4.
		news.findViewById(R.id.btnNext_News).performClick();
		StandIn.waitText((TextView) news.findViewById(R.id.txtSubject), "d");
		assertEquals("Page 4/Total 4", StandIn.text(news, R.id.txtPageNum_News));
	}

	/** A profile or message list that is refused again after each good re-login ends at the retry limit. */
	@Test
	public void aRequestRefusedAfterGoodLoginsEndsAtTheRetryLimit() throws Exception {
		// serve clears the map, so the message-list and login answers are added after it.
		serve("/site2/profile", Collections.singletonList("{\"stat\":\"err\"}"));
		answers.put("/site2/msg/list", Collections.singletonList("{\"stat\":\"no\"}"));
		answers.put("/site2/login", Collections.singletonList("{\"stat\":\"ok\",\"userid\":\"10001\"}"));
		hits.clear();
		Robolectric.buildActivity(ProfileActivity.class).setup();
		StandIn.toast(R.string.STR_OPERATION_FAILED);
		Robolectric.buildActivity(NewsActivity.class).setup();
		StandIn.toast(R.string.STR_OPERATION_FAILED);
		for (String path : new String[] {"/site2/profile", "/site2/msg/list"}) {
			// Each refused request is followed by a good login and asked again, giving 1 +
			// MAX_RETRY_COUNT requests on each path.
			assertEquals(path, 1 + AppConstants.MAX_RETRY_COUNT, Collections.frequency(hits, path));
		}
	}

	@Test
	public void onlyAnnouncementsValidNowOrWithoutReadableDatesAreNotified() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
		// Each item is a title and its start and end offsets in days from now: valid spans
		// yesterday to tomorrow, expired ended yesterday, future starts tomorrow, and undated has
		// a null start that becomes the text soon, which is not a date.
		String[][] items = {{"valid", "-1", "1"}, {"expired", "-10", "-1"}, {"future", "1", "10"}, {"undated", null, "1"}};
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><msgs>");
		for (int i = 0; i < items.length; i++) {
			String from = items[i][1] == null ? "soon" : format.format(new Date(now + Integer.parseInt(items[i][1]) * day));
			xml.append("<msg><id>").append(101 + i).append("</id><state>0</state><title>").append(items[i][0])
					.append("</title><text>text</text><date>").append(from).append("</date><expdate>")
					.append(format.format(new Date(now + Integer.parseInt(items[i][2]) * day))).append("</expdate></msg>");
		}
		serve("/news.xml", Collections.singletonList(xml.append("</msgs>").toString()));
		// Deleting the read file makes all four announcements unread.
		new File(AppConstants.DATA_DIR + AppConstants.READ_NEWS_FILE).delete();
		Application app = RuntimeEnvironment.getApplication();
		NewsService service = Robolectric.buildService(NewsService.class).create().get();
		Method poll = NewsService.class.getDeclaredMethod("setContextAndLoad", Context.class);
		poll.setAccessible(true);
		poll.invoke(service, app);
		HashSet<String> titles = new HashSet<>();
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			titles.add(shadowOf(n).getContentTitle().toString());
		}
		assertEquals(new HashSet<>(Arrays.asList("valid", "undated")), titles);
	}

	@After
	public void restoreTheStandIn() throws Exception {
		// Update-check threads started by check may still be running; joining them first lets them
		// end before the scripted server is stopped.
		joinUpdateCheckThreads();
		if (server != null) {
			server.stop(0);
		}
		StandIn.fresh();
	}

	/** Takes the stand-in's address over, with the path's answers. */
	private void serve(String path, List<String> first) throws Exception {
		// The greedy pattern drops everything up to the last colon, so a base URL ending in :5000
		// gives the port 5000.
		int port = Integer.parseInt(StandIn.start().baseUrl().replaceAll(".*:", ""));
		StandIn.server.stop();
		answers.clear();
		answers.put(path, first);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			hits.add(ex.getRequestURI().getPath());
			ex.getRequestBody().close();
			List<String> list = answers.get(ex.getRequestURI().getPath());
			// While two or more answers remain the head is removed, so the last one stays and
			// repeats; a missing or empty list gives an empty body.
			byte[] body = list == null || list.isEmpty() ? new byte[0] : (list.size() > 1 ? list.remove(0) : list.get(0)).getBytes("UTF-8");
			// An empty body is sent as a 404 with length -1, which tells HttpServer there is no
			// body.
			ex.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	private static List<String> version(String version, String force, String record) {
		return Collections.singletonList("<version>" + version + "</version>\n<forceupdate>" + force + "</forceupdate>\n<loadurl>"
				+ StandIn.start().baseUrl() + "/download/ZCHelper.apk</loadurl>\n<description>new</description>\n<record>" + record + "</record>\n");
	}

	/** Starts the login screen, lets its update check end; the update dialog it opened, or null. */
	private static AlertDialog check() throws Exception {
		// Dialogs are compared by identity: if the latest dialog is unchanged, this check opened
		// none.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		Robolectric.buildActivity(LoginActivity.class).setup();
		joinUpdateCheckThreads();
		// After the join, idling the looper runs whatever the thread posted to the main thread,
		// such as showing the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
		return after == before ? null : after;
	}

	private static void joinUpdateCheckThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof UpdateCheckThread) {
				// Each join waits at most ten seconds.
				thread.join(10000);
			}
		}
	}
}
