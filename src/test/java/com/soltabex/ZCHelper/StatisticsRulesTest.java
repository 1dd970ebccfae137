package com.soltabex.ZCHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.soltabex.ZCHelper.IPList.IPListActivity;
import com.soltabex.ZCHelper.Keyword.KeywordActivity;
import com.soltabex.ZCHelper.Recommand.RecommandActivity;
import com.soltabex.ZCHelper.SName.SNameActivity;
import com.soltabex.ZCHelper.SName.SNameAddActivity;
import com.soltabex.ZCHelper.SRec.SRecActivity;
import com.soltabex.ZCHelper.VisitDetail.VisitActivity;
import com.soltabex.ZCHelper.Visitors.VisitorsActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soltabex.ZCHelper.StandIn.*;

/** The rules under the statistics screens: paging, the dates sent, retries on replies that can't be parsed. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {
	/**
	 * A successful reply with no rows, for cases where only the request matters.
	 */
	private static final String EMPTY = "{\"stat\":\"ok\",\"dataCount\":0,\"data\":[]}";
	/**
	 * Any route without a reply gets this HTML body, which the screens cannot read as their JSON.
	 */
	private static final String GARBAGE = "<html>busy</html>";
	private static final int[] BUTTONS = {R.id.btnVisit_Main, R.id.btnKeyword_Main, R.id.btnIPList_Main, R.id.btnVisitor_Main};
	private static final List<Class<? extends Activity>> SCREENS = Arrays.<Class<? extends Activity>>asList(
			VisitActivity.class, KeywordActivity.class, IPListActivity.class, VisitorsActivity.class);
	private static final String[] PATHS = {"/visit/list", "/keyword/list", "/ip/list", "/visitor/list"};
	private static final int[] STARTS = {R.id.txtStartTime_Visit, R.id.txtStartTime_Keyword, R.id.txtStartTime_IPList, R.id.txtStartTime_Visitors};
	private static final int[] ENDS = {R.id.txtEndTime_Visit, R.id.txtEndTime_Keyword, R.id.txtEndTime_IPList, R.id.txtEndTime_Visitors};
	private static final int[] SEARCHES = {R.id.btnSearch_Visit, R.id.btnSearch_Keyword, R.id.btnSearch_IPList, R.id.btnSearch_Visitors};

	/** A scripted server: answers each path's reply (GARBAGE if none) and records every request's parameters. */
	private HttpServer tap;
	private boolean useTap = true;
	/**
	 * Route to reply body; routes are stored without the /siteN prefix.
	 */
	private final Map<String, String> replies = new HashMap<String, String>();
	/**
	 * One map per request, its form parameters plus a path entry; appended from the tap's threads,
	 * so readers copy it first.
	 */
	private final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	@After
	public void restoreSites() {
		// Setting sites back to null undoes startTap's redirection before the next test.
		AppHelper.sites = null;
		if (tap != null) {
			tap.stop(0);
		}
	}

	@Test
	public void pagingAtTheEndsInPartialAndExactPagesAndWhenEmpty() throws Exception {
		useTap = false;
		// Page size 4 with 8 IPs gives two full pages, so page 2 holds 4 rows of 2 cells.
		Activity list = open(R.id.btnIPList_Main, IPListActivity.class, 4);   // 8 IPs: two full pages
		TextView page = (TextView) list.findViewById(R.id.txtPageNum_IPList);
		waitText(page, "Total 8 records,Page 1/Total 2");
		list.findViewById(R.id.btnNext_IPList).performClick();
		waitText(page, "Total 8 records,Page 2/Total 2");
		assertEquals(4 * 2, cells(list, R.id.tablelayout));
		list.findViewById(R.id.btnNext_IPList).performClick();
		// Next on the last page shows the last-page toast instead of making a request.
		toast(list.getString(R.string.STR_LAST_PAGE));

		// 8 visitors at 3 per page give ceil(8/3) = 3 pages, the last with 2 rows.
		Activity visitors = open(R.id.btnVisitor_Main, VisitorsActivity.class, 3);   // 8 visitors: 3 + 3 + 2
		page = (TextView) visitors.findViewById(R.id.txtpagenum_visitors);
		waitText(page, "Total 8 records,Page 1/Total 3");
		visitors.findViewById(R.id.btnNext_Visitors).performClick();
		waitText(page, "Total 8 records,Page 2/Total 3");
		visitors.findViewById(R.id.btnNext_Visitors).performClick();
		waitText(page, "Total 8 records,Page 3/Total 3");
		assertEquals(2 * 2, cells(visitors, R.id.tablelayout_visitors));
		visitors.findViewById(R.id.btnNext_Visitors).performClick();
		toast(visitors.getString(R.string.STR_LAST_PAGE));
		visitors.findViewById(R.id.btnPrev_Visitors).performClick();
		assertEquals("Total 8 records,Page 2/Total 3", page.getText().toString());   // from memory, at once
		assertEquals(3 * 2, cells(visitors, R.id.tablelayout_visitors));
		assertEquals(3, count(StandIn.server.requestLog(), "/visitor/list"));

		Activity visit = open(R.id.btnVisit_Main, VisitActivity.class, 5);   // start after end: nothing
		page = (TextView) visit.findViewById(R.id.txtPageNum_VisitDet);
		// 13 records at 5 per page give 3 pages.
		waitText(page, "Total 13 records,Page 1/Total 3");
		// An end date of yesterday, before the default start of today, makes the search return no
		// rows, and the label shows STR_NOPAGE.
		pick(visit, R.id.txtEndTime_Visit, LocalDate.now().minusDays(1));
		visit.findViewById(R.id.btnSearch_Visit).performClick();
		waitText(page, visit.getString(R.string.STR_NOPAGE));
		// With no pages, next and prev give no toast and no request: the visit path keeps its two
		// requests, the first load and the search.
		visit.findViewById(R.id.btnNext_Visit).performClick();
		visit.findViewById(R.id.btnPrev_Visit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(2, count(StandIn.server.requestLog(), "/visit/list"));
	}

	@Test
	public void everyScreenSendsItsDatesAsYearMonthDay() throws Exception {
		replies.put("/visit/list", EMPTY);
		replies.put("/keyword/list", EMPTY);
		replies.put("/ip/list", EMPTY);
		replies.put("/visitor/list", EMPTY);
		replies.put("/visit/ipck", EMPTY);
		// For each screen the first load must send today as both dates; after dates are picked and
		// searched, the second request must carry them as yyyy-MM-dd with beginno 1.
		for (int i = 0; i < SCREENS.size(); i++) {
			Activity screen = open(BUTTONS[i], SCREENS.get(i), 5);
			Map<String, String> first = request(PATHS[i], 1);
			assertEquals(PATHS[i], LocalDate.now() + " " + LocalDate.now(), first.get("begindate") + " " + first.get("enddate"));
			// LocalDate months start at 1 and pick subtracts one for the date picker, so March 5
			// must come back as 2024-03-05.
			pick(screen, STARTS[i], LocalDate.of(2024, 3, 5));
			pick(screen, ENDS[i], LocalDate.of(2024, 11, 25));
			screen.findViewById(SEARCHES[i]).performClick();
			Map<String, String> second = request(PATHS[i], 2);
			assertEquals(PATHS[i], "2024-03-05 2024-11-25 1", second.get("begindate") + " " + second.get("enddate") + " " + second.get("beginno"));
		}
		// The IP detail screen is opened directly with a ckip extra; its request must cover the 30
		// days up to today.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IPDetailActivity.class).putExtra("ckip", "1.2.3.4");
		Robolectric.buildActivity(IPDetailActivity.class, intent).setup();
		Map<String, String> detail = request("/visit/ipck", 1);
		assertEquals(LocalDate.now().minusDays(30) + " " + LocalDate.now(), detail.get("begindate") + " " + detail.get("enddate"));
	}

	@Test
	public void aReplyThatCannotBeParsedIsRetriedUpToTheLimit() throws Exception {
		for (int i = 0; i < SCREENS.size(); i++) {
			Activity screen = open(BUTTONS[i], SCREENS.get(i), 5);
			if (i == 1) {   // the keyword list reports it at once
				// Only one request is made, with no retries.
				toast("Parsing Error!");
				assertEquals(1, count(paths(), PATHS[i]));
				continue;
			}
			String failed = screen.getString(R.string.STR_OPERATION_FAILED);
			toast(failed);
			assertEquals(PATHS[i], 4, count(paths(), PATHS[i]));   // the first request and three retries
			screen.findViewById(SEARCHES[i]).performClick();       // a new search starts a new count
			toast(failed);
			assertEquals(PATHS[i], 8, count(paths(), PATHS[i]));
		}
		// Visitors gets one valid row so its table has a cell to press; the block request that
		// follows still gets GARBAGE.
		replies.put("/visitor/list", "{\"stat\":\"ok\",\"dataCount\":1,\"data\":[{\"ipck\":\"abc\",\"area\":\"X\"}]}");
		Activity visitors = open(R.id.btnVisitor_Main, VisitorsActivity.class, 5);
		waitText((TextView) visitors.findViewById(R.id.txtpagenum_visitors), "Total 1 records,Page 1/Total 1");
		// texts lists the two header cells first, so index 2 is the first data cell; the long
		// click opens a dialog whose positive button sends /block/add, answered with GARBAGE, so
		// it is tried four times.
		texts(visitors.findViewById(R.id.tablelayout_visitors), new ArrayList<TextView>()).get(2).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast(visitors.getString(R.string.STR_OPERATION_FAILED));
		assertEquals(4, count(paths(), "/block/add"));
	}

	/** The login works but the data is still refused: each screen logs in and asks again only up to the limit. */
	@Test
	public void aRequestStillRefusedAfterALoginStopsAtTheRetryLimit() throws Exception {
		// Routes are matched without the site prefix, so this one reply answers logins to either
		// site.
		replies.put("/login", "{\"stat\":\"ok\",\"userid\":\"10001\"}");
		int[] buttons = {R.id.btnVisit_Main, R.id.btnVisitor_Main, R.id.btnSniperRec_Main, R.id.btnRecommend_Main,
				R.id.btnIPList_Main, R.id.btnSnipers_Main};
		List<Class<? extends Activity>> screens = Arrays.<Class<? extends Activity>>asList(VisitActivity.class,
				VisitorsActivity.class, SRecActivity.class, RecommandActivity.class, IPListActivity.class, SNameActivity.class);
		String[] paths = {"/visit/list", "/visitor/list", "/block/log", "/recommend", "/ip/list", "/block/list"};
		// Holds the last screen opened, the SNameActivity, whose add button is used after the
		// loop.
		Activity screen = null;
		for (int i = 0; i < paths.length; i++) {
			// The path is refused before its screen opens, so even the first load is refused and
			// retried.
			replies.put(paths[i], "{\"stat\":\"no\"}");
			screen = open(buttons[i], screens.get(i), 5);
			toast(R.string.STR_OPERATION_FAILED);
			assertEquals(paths[i], 1 + AppConstants.MAX_RETRY_COUNT, count(paths(), paths[i]));
		}
		replies.put("/block/add", "{\"stat\":\"no\"}");
		// The add form saved with an IP posts to /block/add, which is refused like the lists.
		screen.findViewById(R.id.btnNewInfo_SName).performClick();
		SNameAddActivity form = StandIn.next(screen, SNameAddActivity.class);
		((TextView) form.findViewById(R.id.txtIP_AddSName)).setText("1.2.3.4");
		form.findViewById(R.id.btn_save_sname).performClick();
		toast(R.string.STR_OPERATION_FAILED);
		assertEquals(1 + AppConstants.MAX_RETRY_COUNT, count(paths(), "/block/add"));
	}

	/** Block records: each next-page load gets its own retries, and a failed one leaves no page out. */
	@Test
	public void aFailedNextPageIsRetriedAgainAndSkipsNothing() throws Exception {
		// %s takes the letter and %<s reuses it, so "a" gives ck values a1 and a2; dataCount 6 at
		// page size 2 gives three pages.
		String page = "{\"stat\":\"ok\",\"dataCount\":6,\"data\":[{\"id\":\"1\",\"ck\":\"%s1\",\"ip\":\"1.1.1.1\",\"type\":1,"
				+ "\"date\":\"2024-01-01\"},{\"id\":\"2\",\"ck\":\"%<s2\",\"ip\":\"1.1.1.2\",\"type\":2,\"date\":\"2024-01-01\"}]}";
		replies.put("/block/log", String.format(page, "a"));
		Activity rec = open(R.id.btnSniperRec_Main, SRecActivity.class, 2);
		TextView label = (TextView) rec.findViewById(R.id.txtpagenum_srec);
		waitText(label, "Total 6 records,Page 1/Total 3");
		replies.put("/block/log", GARBAGE);
		// Each failed next load makes its first request plus its retries, so after load k the
		// count is 1 + k × (1 + MAX_RETRY_COUNT), the 1 being page 1.
		for (int load = 1; load <= 2; load++) {
			rec.findViewById(R.id.btnNext_SRec).performClick();
			toast(R.string.STR_OPERATION_FAILED);
			assertEquals(1 + load * (1 + AppConstants.MAX_RETRY_COUNT), count(paths(), "/block/log"));
		}
		replies.put("/block/log", String.format(page, "b"));
		rec.findViewById(R.id.btnNext_SRec).performClick();
		// The good load shows page 2, not page 3, so the failed loads did not move the page on.
		waitText(label, "Total 6 records,Page 2/Total 3");
		List<String> shown = new ArrayList<String>();
		for (TextView cell : texts(rec.findViewById(R.id.tablelayout_srec), new ArrayList<TextView>())) {
			shown.add(cell.getText().toString());
		}
		// The cells must hold b1 and b2 and no longer a1, so the table was replaced with the new
		// page.
		assertTrue(shown.toString(), shown.contains("b1") && shown.contains("b2") && !shown.contains("a1"));
	}

	// ------------------------------------------------------------------ helpers

	/** Logs in as alice on the stand-in, sets the page size, points the app at the tap unless this is the paging
	 * test, and opens a screen from the main menu. */
	private <T extends Activity> T open(int button, Class<T> type, int pageSize) throws Exception {
		MainActivity main = StandIn.login("alice", "secret");
		AppHelper.pageSize = pageSize;
		// Resetting toasts keeps a toast from an earlier screen from satisfying the next toast
		// wait.
		ShadowToast.reset();
		if (useTap) {
			startTap();
		}
		main.findViewById(button).performClick();
		return StandIn.next(main, type);
	}

	private void startTap() throws Exception {
		if (tap == null) {
			// Port 0 lets the system choose a free port; the tap is made once per test and reused
			// by later open calls.
			tap = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 10);
			tap.createContext("/", ex -> {
				Map<String, String> p = new HashMap<String, String>();
				InputStream in = ex.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				// Reads the whole form body, byte by byte, before it is split.
				for (int b; (b = in.read()) >= 0; ) {
					body.write(b);
				}
				for (String pair : body.toString("UTF-8").split("&")) {
					// Splitting only at the first = keeps a value that contains = whole; a pair
					// without = is stored with an empty value.
					String[] kv = pair.split("=", 2);
					p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
				// Strips a leading /site and its digits, so /site2/visit/list becomes /visit/list
				// and both sites share one reply.
				String route = ex.getRequestURI().getPath().replaceFirst("^/site[0-9]+", "");
				p.put("path", route);
				sent.add(p);
				byte[] out = (replies.containsKey(route) ? replies.get(route) : GARBAGE).getBytes("UTF-8");
				// The status is 200 even for GARBAGE, so any failure comes from the body, not the
				// status.
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
				ex.close();
			});
			tap.start();
		}
		String base = "http://localhost:" + tap.getAddress().getPort() + "/site";
		// The two entries end in site1 and site2, matching the path prefixes the tap strips.
		AppHelper.sites = new String[] {base + "1", base + "2"};
	}

	/** The n-th request (1-based) the tap received on the path, waiting for it. */
	private Map<String, String> request(final String path, final int n) throws Exception {
		// Runs the looper until at least n matching requests have arrived; count matches by
		// endsWith.
		StandIn.waitFor(() -> count(paths(), path) >= n);
		int seen = 0;
		// Walks a copy because the tap's threads may append while the loop runs.
		for (Map<String, String> p : new ArrayList<Map<String, String>>(sent)) {
			if (p.get("path").equals(path) && ++seen == n) {
				return p;
			}
		}
		throw new AssertionError(path);
	}

	private List<String> paths() {
		List<String> out = new ArrayList<String>();
		for (Map<String, String> p : new ArrayList<Map<String, String>>(sent)) {
			out.add(p.get("path"));
		}
		return out;
	}

	private static int count(List<String> log, String path) {
		int n = 0;
		for (String p : log) {
			// endsWith lets a route match with or without a site prefix.
			n += p.endsWith(path) ? 1 : 0;
		}
		return n;
	}

	/** The number of data cells in a two-column list table (header left out). */
	private static int cells(Activity activity, int table) {
		return texts(activity.findViewById(table), new ArrayList<TextView>()).size() - 2;
	}
}
