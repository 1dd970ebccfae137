/*
 * Robolectric tests that open each screen from the main menu after a login and read it back
 * through its on-screen table. Rows are compared as cell texts joined with "|" and page labels by
 * their full text. Detail clicks are checked through the IPDetailActivity intent they start.
 * AppHelper.pageSize and AppHelper.password are shared statics, so each test sets the page size it
 * needs, and the one test that changes the password restores it.
 */
package com.soltabex.ZCHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltabex.ZCHelper.Recommand.RecommandActivity;
import com.soltabex.ZCHelper.SName.SNameActivity;
import com.soltabex.ZCHelper.SName.SNameAddActivity;
import com.soltabex.ZCHelper.SRec.SRecActivity;
import com.soltabex.common.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soltabex.ZCHelper.StandIn.*;

/** Block list, its add form, block records and recommendations, logged in as alice. */
@RunWith(RobolectricTestRunner.class)
public class BlockTest {
	@Test
	public void blockListShowsOpensAndDeletesEntries() throws Exception {
		MainActivity main = login();
		// The page size is set only after login() so the version check, which also sets it, cannot
		// replace this value.
		AppHelper.pageSize = 5;
		SNameActivity list = open(main, R.id.btnSnipers_Main, SNameActivity.class, R.id.tablelayout_sname);
		// Block list columns are visitor id, IP, type and time. The visitor entry has an empty IP
		// cell, giving "||", and type 1, while the IP entry has an empty id and type 2.
		assertEquals(Arrays.asList("9c0d1e2f||1|" + at(-3, "08:30:00"), "|218.30.118.6|2|" + at(-5, "10:00:00")),
				rows(list, R.id.tablelayout_sname));
		assertEquals("Total 2 records,Page 1/Total 1", text(list, R.id.txtpagenum_sname));

		// A visitor id cell opens the details with isckip false, and an IP cell opens them with
		// isckip true.
		cell(list, R.id.tablelayout_sname, 0, 0).performClick();
		assertDetail(list, "9c0d1e2f", false);
		cell(list, R.id.tablelayout_sname, 1, 1).performClick();
		assertDetail(list, "218.30.118.6", true);

		// A long click asks to delete the entry it names; confirming the delete reloads the list
		// down to the one remaining entry.
		cell(list, R.id.tablelayout_sname, 1, 1).performLongClick();
		confirm(str(R.string.STR_CONFIRM_DELETE) + " 218.30.118.6");
		toast(R.string.STR_DELETE_SUCCESS);
		StandIn.waitFor(() -> rows(list, R.id.tablelayout_sname).size() == 1);
		assertTrue(rows(list, R.id.tablelayout_sname).get(0).startsWith("9c0d1e2f||1|"));
	}

	@Test
	public void addFormAddsAnEntryOnce() throws Exception {
		MainActivity main = login();
		SNameActivity list = open(main, R.id.btnSnipers_Main, SNameActivity.class, R.id.tablelayout_sname);
		list.findViewById(R.id.btnNewInfo_SName).performClick();
		SNameAddActivity form = StandIn.next(list, SNameAddActivity.class);
		// The same IP is saved twice: the first save succeeds, the second is refused as already
		// existing, and the field is emptied after either reply.
		for (int reply : new int[] {R.string.STR_SEND_SUCCESS, R.string.STR_ALREADY_EXIST}) {
			((TextView) form.findViewById(R.id.txtIP_AddSName)).setText("1.2.3.4");
			form.findViewById(R.id.btn_save_sname).performClick();
			toast(reply);
			assertEquals("", text(form, R.id.txtIP_AddSName));
		}
	}

	@Test
	public void blockRecordsPageAndOpenDetails() throws Exception {
		MainActivity main = login();
		AppHelper.pageSize = 2;
		SRecActivity rec = open(main, R.id.btnSniperRec_Main, SRecActivity.class, R.id.tablelayout_srec);
		// Record columns are id, IP, time and type, in that order.
		assertEquals(Arrays.asList("3a4b5c6d|218.30.118.6|" + at(0, "17:10:33") + "|2",
				"9c0d1e2f|58.60.1.2|" + at(0, "12:30:44") + "|1"), rows(rec, R.id.tablelayout_srec));
		rec.findViewById(R.id.btnNext_SRec).performClick();
		// Five records at two a page give 3 pages; page 2 shows the third and fourth records.
		StandIn.waitFor(() -> text(rec, R.id.txtpagenum_srec).equals("Total 5 records,Page 2/Total 3"));
		assertEquals(Arrays.asList("3a4b5c6d|218.30.118.6|" + at(0, "10:21:09") + "|2",
				"9c0d1e2f|58.60.1.2|" + at(-1, "11:30:25") + "|1"), rows(rec, R.id.tablelayout_srec));
		cell(rec, R.id.tablelayout_srec, 1, 0).performClick();
		assertDetail(rec, "9c0d1e2f", false);
		cell(rec, R.id.tablelayout_srec, 1, 1).performClick();
		assertDetail(rec, "58.60.1.2", true);
	}

	@Test
	public void recommendationsShowBlockedPageAndOpenDetails() throws Exception {
		MainActivity main = login();
		AppHelper.pageSize = 5;
		RecommandActivity recom = open(main, R.id.btnRecommend_Main, RecommandActivity.class, R.id.tablelayout_recom);
		// Columns are id, IP, blocked Yes/No and time; Yes marks the two entries that are on the
		// seeded block list.
		assertEquals(Arrays.asList("3a4b5c6d|218.30.118.6|Yes|" + at(0, "17:10:33"),
				"b2c3d4e5|221.11.61.14|No|" + at(0, "15:03:56"), "c7f3a901|61.135.169.121|No|" + at(0, "14:22:10"),
				"9c0d1e2f|58.60.1.2|Yes|" + at(0, "12:30:44"), "7e8f9a0b|120.26.8.99|No|" + at(0, "11:05:00")),
				rows(recom, R.id.tablelayout_recom));
		recom.findViewById(R.id.btnNext_Recom).performClick();
		// Eight records at five a page leave 3 for page 2.
		StandIn.waitFor(() -> text(recom, R.id.txtpagenum_recom).equals("Total 8 records,Page 2/Total 2"));
		assertEquals(Arrays.asList("a1b2c3d4|116.228.111.18|No|" + at(0, "11:05:00"),
				"5e6f7a8b|202.96.128.86|No|" + at(0, "09:15:30"), "e5f6a7b8|175.42.3.77|No|" + at(-1, "20:05:59")),
				rows(recom, R.id.tablelayout_recom));
		// Row index 2 is the third and last row of page 2.
		cell(recom, R.id.tablelayout_recom, 2, 0).performClick();
		assertDetail(recom, "e5f6a7b8", false);
		cell(recom, R.id.tablelayout_recom, 2, 1).performClick();
		assertDetail(recom, "175.42.3.77", true);
	}

	/** The delete reply: ok reloads from page 1, another del value fails, a lost session logs in again. */
	@Test
	public void deleteReplies() throws Exception {
		MainActivity main = login();
		// One record a page splits the two entries over two pages, so both screens land on the IP
		// entry on page 2.
		AppHelper.pageSize = 1;
		SNameActivity a = open(main, R.id.btnSnipers_Main, SNameActivity.class, R.id.tablelayout_sname);
		// This second screen on the same list keeps showing the entry after the first screen
		// deletes it.
		SNameActivity b = open(main, R.id.btnSnipers_Main, SNameActivity.class, R.id.tablelayout_sname);
		for (SNameActivity list : new SNameActivity[] {a, b}) {
			list.findViewById(R.id.btnNext_SName).performClick();
			StandIn.waitFor(() -> text(list, R.id.txtpagenum_sname).equals("Total 2 records,Page 2/Total 2"));
		}
		// ok: deleted on page 2, the list starts again at page 1
		cell(a, R.id.tablelayout_sname, 0, 1).performLongClick();
		confirm(str(R.string.STR_CONFIRM_DELETE) + " 218.30.118.6");
		toast(R.string.STR_DELETE_SUCCESS);
		StandIn.waitFor(() -> text(a, R.id.txtpagenum_sname).equals("Total 1 records,Page 1/Total 1"));
		assertTrue(rows(a, R.id.tablelayout_sname).get(0).startsWith("9c0d1e2f|"));
		// del other than ok: the entry is gone already
		cell(b, R.id.tablelayout_sname, 0, 1).performLongClick();
		confirm(str(R.string.STR_CONFIRM_DELETE) + " 218.30.118.6");
		toast(R.string.STR_DELETE_FAIL);

		// stat no (the server lost the session): login, then the same delete again
		StandIn.fresh();
		cell(a, R.id.tablelayout_sname, 0, 0).performLongClick();
		confirm(str(R.string.STR_CONFIRM_DELETE) + " 9c0d1e2f");
		toast(R.string.STR_DELETE_SUCCESS);
		// The wait and the log check show that StandIn.fresh() restores both seed entries and
		// empties the request log: the delete is sent, refused, followed by a login, sent again,
		// and then the list reloads.
		StandIn.waitFor(() -> rows(a, R.id.tablelayout_sname).size() == 1
				&& rows(a, R.id.tablelayout_sname).get(0).startsWith("|218.30.118.6|"));
		assertEquals(Arrays.asList("/site2/block/delete", "/site2/login", "/site2/block/delete", "/site2/block/list"),
				StandIn.start().requestLog());

		// the login is refused too: the user is told, nothing more is sent
		StandIn.fresh();
		// The password is restored in finally because AppHelper.password is static and the tests
		// that follow rely on it.
		AppHelper.password = "wrong";
		try {
			cell(a, R.id.tablelayout_sname, 0, 1).performLongClick();
			confirm(str(R.string.STR_CONFIRM_DELETE) + " 218.30.118.6");
			toast(R.string.STR_NO_USER);
			// After the refused login the delete is not sent again and no list reload follows.
			assertEquals(Arrays.asList("/site2/block/delete", "/site2/login"), StandIn.start().requestLog());
		} finally {
			AppHelper.password = "secret";
		}
	}

	/** The add form: one field only; an IP goes in as type 2, a visitor as type 1. */
	@Test
	public void addFormChoosesTheType() throws Exception {
		MainActivity main = login();
		AppHelper.pageSize = 5;
		SNameActivity list = open(main, R.id.btnSnipers_Main, SNameActivity.class, R.id.tablelayout_sname);
		list.findViewById(R.id.btnNewInfo_SName).performClick();
		SNameAddActivity form = StandIn.next(list, SNameAddActivity.class);
		TextView visitor = (TextView) form.findViewById(R.id.txtUserID_AddSName);
		TextView ip = (TextView) form.findViewById(R.id.txtIP_AddSName);
		// This is the request count before the invalid saves, and both saves must leave it
		// unchanged.
		int sent = StandIn.start().requestLog().size();
		// With both fields empty the save gives the input error; with both filled it gives the
		// choose-one error and keeps the text.
		form.findViewById(R.id.btn_save_sname).performClick();
		toast(R.string.STR_INPUT_ERROR);
		visitor.setText("7e8f9a0b");
		ip.setText("221.11.61.14");
		form.findViewById(R.id.btn_save_sname).performClick();
		toast(R.string.STR_SELECT_ONE);
		assertEquals("7e8f9a0b", visitor.getText().toString());
		assertEquals(sent, StandIn.start().requestLog().size());

		// With only the IP filled, the IP is saved and its field is then emptied, so the next save
		// carries only the visitor id.
		visitor.setText("");
		form.findViewById(R.id.btn_save_sname).performClick();
		toast(R.string.STR_SEND_SUCCESS);
		visitor.setText("7e8f9a0b");
		form.findViewById(R.id.btn_save_sname).performClick();
		toast(R.string.STR_SEND_SUCCESS);

		SNameActivity again = open(main, R.id.btnSnipers_Main, SNameActivity.class, R.id.tablelayout_sname);
		// The two new entries lead the reopened list, the visitor as type 1 and the IP as type 2.
		assertTrue(rows(again, R.id.tablelayout_sname).get(0).startsWith("7e8f9a0b||1|"));
		assertTrue(rows(again, R.id.tablelayout_sname).get(1).startsWith("|221.11.61.14|2|"));
		// the recommendations' "blocked?" follows the block list
		RecommandActivity recom = open(main, R.id.btnRecommend_Main, RecommandActivity.class, R.id.tablelayout_recom);
		// Rows 1 and 4 read No in the earlier recommendations test and now read Yes.
		assertTrue(rows(recom, R.id.tablelayout_recom).get(1).startsWith("b2c3d4e5|221.11.61.14|Yes|"));
		assertTrue(rows(recom, R.id.tablelayout_recom).get(4).startsWith("7e8f9a0b|120.26.8.99|Yes|"));
	}

	/** Logs alice in; waits for the version check, which sets the page size on its own thread. */
	private static MainActivity login() throws Exception {
		MainActivity main = StandIn.login("alice", "secret");
		// peekNextStartedService only looks at the queue and leaves the service intent in place.
		StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		return main;
	}

	/** Clicks the main menu button and starts the list it opens; waits for its first page. */
	private static <T extends Activity> T open(MainActivity main, int button, Class<T> type, int table) throws Exception {
		main.findViewById(button).performClick();
		T list = StandIn.next(main, type);
		// The wait ends once the table holds two children, the header row and the ScrollView of
		// data rows.
		StandIn.waitFor(() -> ((ViewGroup) list.findViewById(table)).getChildCount() == 2);
		return list;
	}

	/** A data cell: the table holds a header row and a ScrollView around the rows. */
	private static TextView cell(Activity a, int table, int row, int col) {
		// The path goes from the table to child 1 (the ScrollView), then its child 0 (the rows
		// container), then the row and the column; cell(list, t, 1, 1) is the second row's IP cell
		// in the block list.
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(table)).getChildAt(1)).getChildAt(0);
		return (TextView) ((ViewGroup) rows.getChildAt(row)).getChildAt(col);
	}

	/** Each shown row as its cell texts joined with "|". */
	private static List<String> rows(Activity a, int table) {
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(table)).getChildAt(1)).getChildAt(0);
		List<String> out = new ArrayList<>();
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			StringBuilder sb = new StringBuilder();
			for (int c = 0; c < row.getChildCount(); c++) {
				// No separator comes before the first cell, so a row with an empty middle cell
				// reads like "a||b".
				sb.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
			}
			out.add(sb.toString());
		}
		return out;
	}

	private static void assertDetail(Activity from, String ckip, boolean isckip) {
		// This consumes the next started intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(IPDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(ckip, intent.getStringExtra("ckip"));
		// The default of !isckip makes a missing isckip extra fail the check.
		assertEquals(isckip, intent.getBooleanExtra("isckip", !isckip));
	}

	private static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog's text is checked before OK is pressed, so a wrong confirmation fails
		// instead of being accepted.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** A seed time: days from today and the time of day. */
	private static String at(int days, String time) {
		// LocalDate prints ISO yyyy-MM-dd, so at(-1, "11:30:25") is yesterday's date, a space,
		// then 11:30:25.
		return LocalDate.now().plusDays(days) + " " + time;
	}
}
