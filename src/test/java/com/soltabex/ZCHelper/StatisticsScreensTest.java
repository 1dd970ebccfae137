package com.soltabex.ZCHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.soltabex.ZCHelper.IPList.IPListActivity;
import com.soltabex.ZCHelper.Keyword.KeywordActivity;
import com.soltabex.ZCHelper.Keyword.KeywordDetailActivity;
import com.soltabex.ZCHelper.VisitDetail.VisitActivity;
import com.soltabex.ZCHelper.Visitors.VisitorsActivity;
import com.soltabex.common.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soltabex.ZCHelper.StandIn.*;

/** Jobs 1-7 of the statistics screens, logged in as alice against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsScreensTest {
	private static final String TODAY = LocalDate.now().toString();

	@Test
	public void mainMenuButtonsOpenTheirScreens() throws Exception {
		MainActivity main = StandIn.login("alice", "secret");
		int[] buttons = {R.id.btnPGProfile_Main, R.id.btnVisit_Main, R.id.btnKeyword_Main, R.id.btnIPList_Main,
				R.id.btnVisitor_Main, R.id.btnSnipers_Main, R.id.btnSniperRec_Main, R.id.btnRecommend_Main, R.id.btnNews_Main};
		String[] screens = {"Profile.ProfileActivity", "VisitDetail.VisitActivity", "Keyword.KeywordActivity",
				"IPList.IPListActivity", "Visitors.VisitorsActivity", "SName.SNameActivity", "SRec.SRecActivity",
				"Recommand.RecommandActivity", "News.NewsActivity"};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals("com.soltabex.ZCHelper." + screens[i], intent.getComponent().getClassName());
			assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
		}
	}

	@Test
	public void visitsListByDatePagesOpensDetailsAndBlocksAnIp() throws Exception {
		VisitActivity visit = open(R.id.btnVisit_Main, VisitActivity.class);
		TextView page = (TextView) visit.findViewById(R.id.txtPageNum_VisitDet);
		waitText(page, "Total 13 records,Page 1/Total 3");
		pick(visit, R.id.txtStartTime_Visit, LocalDate.now().minusDays(2));
		pick(visit, R.id.txtEndTime_Visit, LocalDate.now().minusDays(1));
		visit.findViewById(R.id.btnSearch_Visit).performClick();
		waitText(page, "Total 7 records,Page 1/Total 2");
		List<TextView> cells = rows(visit, R.id.dataTable_VisitDetail, 4);
		assertEquals(20, cells.size());
		assertEquals("175.42.3.77|" + LocalDate.now().minusDays(1) + " 20:05:59|Fuzhou|widget price", row(cells, 0, 4));
		visit.findViewById(R.id.btnNext_Visit).performClick();
		waitText(page, "Total 7 records,Page 2/Total 2");
		cells = rows(visit, R.id.dataTable_VisitDetail, 4);
		assertEquals(8, cells.size());
		assertEquals("218.30.118.6", cells.get(0).getText().toString());
		visit.findViewById(R.id.btnNext_Visit).performClick();
		toast(visit.getString(R.string.STR_LAST_PAGE));
		visit.findViewById(R.id.btnPrev_Visit).performClick();
		waitText(page, "Total 7 records,Page 1/Total 2");
		visit.findViewById(R.id.btnPrev_Visit).performClick();
		toast(visit.getString(R.string.STR_FIRST_PAGE));

		cells = rows(visit, R.id.dataTable_VisitDetail, 4);
		cells.get(0).performClick();
		Intent ip = shadowOf(visit).getNextStartedActivity();
		assertEquals("175.42.3.77", ip.getStringExtra("ckip"));
		assertFalse(ip.getBooleanExtra("isvisitdetail", false));
		for (int column = 1; column < 4; column++) {
			cells.get(column).performClick();
			Intent detail = shadowOf(visit).getNextStartedActivity();
			assertEquals("1017", detail.getStringExtra("ckip"));
			assertTrue(detail.getBooleanExtra("isvisitdetail", false));
		}
		addByLongPress(cells.get(0), visit.getString(R.string.STR_SEND_SUCCESS));
		addByLongPress(cells.get(0), visit.getString(R.string.STR_ALREADY_EXIST));
	}

	@Test
	public void ipDetailShowsOneVisitorOneIpOrOneVisitPagesAndAdds() throws Exception {
		VisitorsActivity visitors = open(R.id.btnVisitor_Main, VisitorsActivity.class);
		waitText((TextView) visitors.findViewById(R.id.txtpagenum_visitors), "Total 8 records,Page 1/Total 2");
		rows(visitors, R.id.tablelayout_visitors, 2).get(6).performClick();   // row 3: c7f3a901
		IPDetailActivity detail = StandIn.next(visitors, IPDetailActivity.class);
		TextView page = (TextView) detail.findViewById(R.id.txtPageNum_ipckdet);
		waitText(page, "Total 6 records,Page 1/Total 2");
		assertEquals(0xFFFFC680, banner(detail));
		assertEquals("c7f3a901", value(detail, "Visitor"));
		detail.findViewById(R.id.btnNext_ipckdet).performClick();
		waitText(page, "Total 6 records,Page 2/Total 2");
		assertEquals(LocalDate.now().minusDays(4) + " 10:10:10", value(detail, "Time"));
		detail.findViewById(R.id.btnNext_ipckdet).performClick();
		toast(detail.getString(R.string.STR_LAST_PAGE));
		detail.findViewById(R.id.btnPrev_ipckdet).performClick();
		waitText(page, "Total 6 records,Page 1/Total 2");
		detail.findViewById(R.id.btnPrev_ipckdet).performClick();
		toast(detail.getString(R.string.STR_FIRST_PAGE));
		addByLongPress(cell(detail, "Visitor"), detail.getString(R.string.STR_SEND_SUCCESS));
		addByLongPress(cell(detail, "IP"), detail.getString(R.string.STR_SEND_SUCCESS));
		addByLongPress(cell(detail, "IP"), detail.getString(R.string.STR_ALREADY_EXIST));
		cell(detail, "Referrer").performClick();
		assertEquals("http://www.google.com/search?q=widget+price", shadowOf(detail).getNextStartedActivity().getDataString());
		cell(detail, "Landing page").performClick();
		assertEquals("http://www.alice.example/prices.html", shadowOf(detail).getNextStartedActivity().getDataString());

		VisitActivity visit = open(R.id.btnVisit_Main, VisitActivity.class);
		waitText((TextView) visit.findViewById(R.id.txtPageNum_VisitDet), "Total 13 records,Page 1/Total 3");
		rows(visit, R.id.dataTable_VisitDetail, 4).get(0).performClick();      // ip 218.30.118.6
		IPDetailActivity ip = StandIn.next(visit, IPDetailActivity.class);
		waitText((TextView) ip.findViewById(R.id.txtPageNum_ipckdet), "Total 3 records,Page 1/Total 1");
		assertEquals("218.30.118.6", value(ip, "IP"));
		rows(visit, R.id.dataTable_VisitDetail, 4).get(6).performClick();      // area of visit 1012
		IPDetailActivity one = StandIn.next(visit, IPDetailActivity.class);
		waitText((TextView) one.findViewById(R.id.txtPageNum_ipckdet), "Total 1 records,Page 1/Total 1");
		assertEquals(0xFF90C8F0, banner(one));
		assertEquals("d4e5f6a7|202.96.128.86|" + TODAY + " 16:45:00|Guangzhou", value(one, "Visitor") + "|"
				+ value(one, "IP") + "|" + value(one, "Time") + "|" + value(one, "Location"));
	}

	@Test
	public void keywordsNarrowBySourceAndDateOpenDetailAndAdd() throws Exception {
		KeywordActivity keywords = open(R.id.btnKeyword_Main, KeywordActivity.class);
		TextView page = (TextView) keywords.findViewById(R.id.txtPageNum_Keyword);
		waitText(page, "Total 9 records,Page 1/Total 2");
		keywords.findViewById(R.id.btnNext_Keyword).performClick();
		waitText(page, "Total 9 records,Page 2/Total 2");
		assertEquals(16, rows(keywords, R.id.dataTable_Keyword, 4).size());
		pick(keywords, R.id.txtStartTime_Keyword, LocalDate.now().minusDays(2));
		pick(keywords, R.id.txtEndTime_Keyword, LocalDate.now().minusDays(1));
		keywords.findViewById(R.id.btnDateSearch_Keyword).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);    // Baidu
		keywords.findViewById(R.id.btnSearch_Keyword).performClick();
		waitText(page, "Total 1 records,Page 1/Total 1");
		List<TextView> cells = rows(keywords, R.id.dataTable_Keyword, 4);
		String when = LocalDate.now().minusDays(1) + " 15:45:10";
		assertEquals("61.135.169.121|" + when + "|widget shop|http://www.baidu.com/s?wd=widget+shop", row(cells, 0, 4));
		cells.get(0).performClick();
		assertEquals("61.135.169.121", shadowOf(keywords).getNextStartedActivity().getStringExtra("ckip"));
		addByLongPress(cells.get(0), keywords.getString(R.string.STR_SEND_SUCCESS));
		cells.get(3).performClick();
		assertEquals("1016", shadowOf(keywords).getNextStartedActivity().getStringExtra("id"));
		cells.get(2).performClick();
		assertEquals("1016", shadowOf(keywords).getNextStartedActivity().getStringExtra("id"));
		cells.get(1).performClick();
		KeywordDetailActivity detail = StandIn.next(keywords, KeywordDetailActivity.class);
		assertEquals("61.135.169.121|c7f3a901|" + when + "|widget shop", value(detail, "IP address") + "|"
				+ value(detail, "Visitor ID") + "|" + value(detail, "Visit time") + "|" + value(detail, "Search keyword"));
		addByLongPress(cell(detail, "IP address"), detail.getString(R.string.STR_ALREADY_EXIST));
		addByLongPress(cell(detail, "Visitor ID"), detail.getString(R.string.STR_SEND_SUCCESS));
		cell(detail, "Referrer URL").performClick();
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://www.baidu.com/s?wd=widget+shop", clipboard.getText().toString());
	}

	@Test
	public void ipListSearchesPagesOpensAndAdds() throws Exception {
		IPListActivity list = open(R.id.btnIPList_Main, IPListActivity.class);
		TextView page = (TextView) list.findViewById(R.id.txtPageNum_IPList);
		waitText(page, "Total 8 records,Page 1/Total 2");
		list.findViewById(R.id.btnNext_IPList).performClick();
		waitText(page, "Total 8 records,Page 2/Total 2");
		assertEquals("58.60.1.2|Shenzhen", row(rows(list, R.id.tablelayout, 2), 0, 2));
		pick(list, R.id.txtStartTime_IPList, LocalDate.now().minusDays(6));
		pick(list, R.id.txtEndTime_IPList, LocalDate.now().minusDays(4));
		list.findViewById(R.id.btnSearch_IPList).performClick();
		waitText(page, "Total 5 records,Page 1/Total 1");
		List<TextView> cells = rows(list, R.id.tablelayout, 2);
		assertEquals("221.11.61.14|Chengdu", row(cells, 0, 2));
		cells.get(1).performClick();
		assertEquals("221.11.61.14", shadowOf(list).getNextStartedActivity().getStringExtra("ckip"));
		addByLongPress(cells.get(0), list.getString(R.string.STR_SEND_SUCCESS));
	}

	@Test
	public void visitorsSearchPagesOpensAndAddsAVisitor() throws Exception {
		VisitorsActivity visitors = open(R.id.btnVisitor_Main, VisitorsActivity.class);
		TextView page = (TextView) visitors.findViewById(R.id.txtpagenum_visitors);
		waitText(page, "Total 8 records,Page 1/Total 2");
		visitors.findViewById(R.id.btnNext_Visitors).performClick();
		waitText(page, "Total 8 records,Page 2/Total 2");
		assertEquals("7e8f9a0b|杭州", row(rows(visitors, R.id.tablelayout_visitors, 2), 0, 2));
		pick(visitors, R.id.txtStartTime_Visitors, LocalDate.now().minusDays(1));
		pick(visitors, R.id.txtEndTime_Visitors, LocalDate.now().minusDays(1));
		visitors.findViewById(R.id.btnSearch_Visitors).performClick();
		waitText(page, "Total 4 records,Page 1/Total 1");
		List<TextView> cells = rows(visitors, R.id.tablelayout_visitors, 2);
		assertEquals("e5f6a7b8|Fuzhou", row(cells, 0, 2));
		cells.get(1).performClick();
		Intent intent = shadowOf(visitors).getNextStartedActivity();
		assertEquals("e5f6a7b8", intent.getStringExtra("ckip"));
		assertFalse(intent.getBooleanExtra("isckip", true));
		addByLongPress(cells.get(0), visitors.getString(R.string.STR_SEND_SUCCESS));
		addByLongPress(cells.get(0), visitors.getString(R.string.STR_ALREADY_EXIST));
	}

	@Test
	public void anExpiredSessionLogsInAgainAndRepeatsTheRequest() throws Exception {
		VisitActivity visit = open(R.id.btnVisit_Main, VisitActivity.class);
		TextView page = (TextView) visit.findViewById(R.id.txtPageNum_VisitDet);
		waitText(page, "Total 13 records,Page 1/Total 3");
		List<String> log = StandIn.fresh().requestLog();   // a fresh server: no live session
		assertTrue(log.isEmpty());
		page.setText("");
		visit.findViewById(R.id.btnSearch_Visit).performClick();
		waitText(page, "Total 13 records,Page 1/Total 3");
		List<String> sent = new ArrayList<String>();
		for (String path : StandIn.server.requestLog()) {
			if (path.endsWith("/visit/list") || path.endsWith("/login")) {
				sent.add(path);
			}
		}
		assertEquals("[/site2/visit/list, /site2/login, /site2/visit/list]", sent.toString());
	}

	// ------------------------------------------------------------------ helpers

	/** Logs in as alice (page size 5) and opens a screen through its main-menu button. */
	private static <T extends Activity> T open(int button, Class<T> type) throws Exception {
		MainActivity main = StandIn.login("alice", "secret");
		AppHelper.pageSize = 5;
		ShadowToast.reset();
		main.findViewById(button).performClick();
		return StandIn.next(main, type);
	}

	/** Long-press, answer yes, and wait for the toast. */
	private static void addByLongPress(View cell, String expected) throws Exception {
		cell.performLongClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		toast(expected);
	}

	/** The data cells of a list table, row by row (the header row dropped). */
	private static List<TextView> rows(Activity activity, int table, int columns) {
		List<TextView> all = texts(activity.findViewById(table), new ArrayList<TextView>());
		return all.subList(columns, all.size());
	}

	private static String row(List<TextView> cells, int row, int columns) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < columns; i++) {
			out.append(i == 0 ? "" : "|").append(cells.get(row * columns + i).getText());
		}
		return out.toString();
	}

	/** The value cell next to the first caption cell with this text, on a detail screen. */
	private static TextView cell(Activity activity, String caption) {
		List<TextView> all = texts(activity.getWindow().getDecorView(), new ArrayList<TextView>());
		for (int i = 0; i + 1 < all.size(); i++) {
			if (caption.equals(all.get(i).getText().toString())) {
				return all.get(i + 1);
			}
		}
		throw new AssertionError("no row " + caption);
	}

	private static String value(Activity activity, String caption) {
		return cell(activity, caption).getText().toString();
	}

	private static int banner(Activity activity) {
		return ((GradientDrawable) activity.findViewById(R.id.title_ipck).getBackground()).getColor().getDefaultColor();
	}
}
