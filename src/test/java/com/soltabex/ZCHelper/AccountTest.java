/*
 * Robolectric tests that drive the account screens by real clicks against the StandIn server: the
 * profile's figures and buttons, reading a message, answering it and seeing the answer arrive for
 * the other account, paging between messages, and the exit question on back. Each test waits with
 * StandIn.waitFor for the asynchronous replies before it asserts. It then counts or compares
 * StandIn's request log to show which actions sent requests and which sent none.
 */
package com.soltabex.ZCHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltabex.ZCHelper.Keyword.KeywordActivity;
import com.soltabex.ZCHelper.News.NewsActivity;
import com.soltabex.ZCHelper.News.SendNewsActivity;
import com.soltabex.ZCHelper.Profile.ProfileActivity;
import com.soltabex.ZCHelper.VisitDetail.VisitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soltabex.ZCHelper.StandIn.*;

/** Profile, messages and exit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Test
	public void profileShowsTheAccountAndOpensVisitsAndKeywords() throws Exception {
		ProfileActivity profile = profile(StandIn.login("alice", "secret"), "alice");
		assertEquals("10001", text(profile, R.id.txtUserNum_Profile));
		// The expected period runs from 30 days back to 335 days ahead, a span of 365 days, as ISO
		// dates joined by " ~ ".
		assertEquals(LocalDate.now().minusDays(30) + " ~ " + LocalDate.now().plusDays(335), text(profile, R.id.txtDate_Profile));
		assertEquals("100", text(profile, R.id.txtObserve_Profile));
		assertEquals("2", text(profile, R.id.txtControl_Profile));
		assertEquals("2.0", text(profile, R.id.txtService_Profile));
		assertEquals("V1.0", text(profile, R.id.textVersion));
		// Opening visits also finishes the profile screen, while the keyword button below is
		// checked only for the activity it starts.
		profile.findViewById(R.id.btnVisit_Profile).performClick();
		assertEquals(VisitActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertTrue(profile.isFinishing());
		profile.findViewById(R.id.btnKeyword_Profile).performClick();
		assertEquals(KeywordActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		// bob has no limit on his block list
		profile = profile(StandIn.login("bob", "pass2"), "bob");
		assertEquals(str(R.string.STR_NOLIMIT), text(profile, R.id.txtObserve_Profile));
		assertEquals("0", text(profile, R.id.txtControl_Profile));
	}

	@Test
	public void aMessageIsReadAndAnsweredAndTheSenderGetsTheAnswer() throws Exception {
		NewsActivity news = news(StandIn.login("alice", "secret"), "Blocked IP?");
		assertEquals("bob", text(news, R.id.txtSender));
		assertEquals("alice", text(news, R.id.txtReceiver));
		assertEquals("Page 1/Total 2", text(news, R.id.txtPageNum_News));
		assertEquals("<p>Did you block <i>218.30.118.6</i>? It keeps coming back.</p>", body(news));

		// The reply form is filled from the message shown: its sender becomes the locked receiver,
		// the subject gains RE:, the body is copied unchanged and the current user is the sender.
		news.findViewById(R.id.btnReply_News).performClick();
		SendNewsActivity send = StandIn.next(news, SendNewsActivity.class);
		assertEquals("bob", text(send, R.id.txt_Receiver_NewsSend));
		assertFalse(send.findViewById(R.id.txt_Receiver_NewsSend).isEnabled());
		assertEquals("RE:Blocked IP?", text(send, R.id.txt_Subject_NewsSend));
		assertEquals("<p>Did you block <i>218.30.118.6</i>? It keeps coming back.</p>", text(send, R.id.txt_Content_NewsSend));
		assertEquals("alice", text(send, R.id.txt_Sender_NewsSend));
		// Each field is blanked alone and restored afterwards, so every attempt fails on exactly
		// that field's error; the request count taken here must stay the same.
		int sent = StandIn.start().requestLog().size();
		int[] fields = {R.id.txt_Sender_NewsSend, R.id.txt_Subject_NewsSend, R.id.txt_Content_NewsSend};
		int[] errors = {R.string.STR_INPUT_SENDER_ERROR, R.string.STR_INPUT_SUBJECT_ERROR, R.string.STR_INPUT_CONTENT_ERROR};
		for (int i = 0; i < 3; i++) {
			String kept = text(send, fields[i]);
			((TextView) send.findViewById(fields[i])).setText("");
			send.findViewById(R.id.btnSend_NewsSend).performClick();
			toast(errors[i]);
			((TextView) send.findViewById(fields[i])).setText(kept);
		}
		assertEquals(sent, StandIn.start().requestLog().size());
		((TextView) send.findViewById(R.id.txt_Content_NewsSend)).setText("Yes, <b>blocked</b>.");
		send.findViewById(R.id.btnSend_NewsSend).performClick();
		toast(R.string.STR_SEND_NEWS_SUCCESS);
		// After a successful send the content field is emptied.
		assertEquals("", text(send, R.id.txt_Content_NewsSend));

		// signIn keeps the server's data, so the answer just sent is the other account's first
		// message, and its HTML reaches the web view untouched.
		NewsActivity bobs = news(signIn("bob", "pass2"), "RE:Blocked IP?");
		assertEquals("alice", text(bobs, R.id.txtSender));
		assertEquals("bob", text(bobs, R.id.txtReceiver));
		assertEquals("Yes, <b>blocked</b>.", body(bobs));
	}

	/** One message a page: next fetches the next one, prev and next within the fetched ones ask nothing. */
	@Test
	public void messagePaging() throws Exception {
		NewsActivity news = news(StandIn.login("alice", "secret"), "Blocked IP?");
		news.findViewById(R.id.btnPrev_News).performClick();
		// Prev on the first message only shows a toast.
		toast(R.string.STR_FIRST_NEWS);
		news.findViewById(R.id.btnNext_News).performClick();
		// Next past the fetched messages requests the following one, so the test waits for its
		// subject to appear.
		StandIn.waitFor(() -> text(news, R.id.txtSubject).equals("Welcome"));
		assertEquals("admin", text(news, R.id.txtSender));
		assertEquals("Page 2/Total 2", text(news, R.id.txtPageNum_News));
		// This snapshot of the log must still match after the clicks below, which only move
		// between the two messages already fetched.
		List<String> log = StandIn.start().requestLog();
		news.findViewById(R.id.btnNext_News).performClick();
		toast(R.string.STR_LAST_NEWS);
		news.findViewById(R.id.btnPrev_News).performClick();
		assertEquals("Blocked IP?", text(news, R.id.txtSubject));
		assertEquals("Page 1/Total 2", text(news, R.id.txtPageNum_News));
		news.findViewById(R.id.btnNext_News).performClick();
		assertEquals("Welcome", text(news, R.id.txtSubject));
		assertEquals(log, StandIn.start().requestLog());

		// the reply goes to the message shown; the server refuses an unknown receiver
		news.findViewById(R.id.btnReply_News).performClick();
		SendNewsActivity send = StandIn.next(news, SendNewsActivity.class);
		assertEquals("admin", text(send, R.id.txt_Receiver_NewsSend));
		assertEquals("RE:Welcome", text(send, R.id.txt_Subject_NewsSend));
		((TextView) send.findViewById(R.id.txt_Content_NewsSend)).setText("Thanks");
		send.findViewById(R.id.btnSend_NewsSend).performClick();
		toast(R.string.STR_SEND_NEWS_ERROR);
	}

	@Test
	public void backAsksBeforeExitingAndOkLogsOut() throws Exception {
		StandIn.fresh();
		// Cancelling leaves the login screen open and sends no logout.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AlertDialog question = back(login);
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		StandIn.waitFor(() -> !question.isShowing());
		assertFalse(login.isFinishing());
		assertFalse(StandIn.start().requestLog().contains("/site2/logout"));

		// OK finishes the main menu, and the logout is the last request made.
		MainActivity main = StandIn.login("alice", "secret");
		back(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(main::isFinishing);
		List<String> log = StandIn.start().requestLog();
		assertEquals("/site2/logout", log.get(log.size() - 1));
		// the session is over: the next data request is refused and the app logs in again
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		StandIn.waitFor(() -> text(profile, R.id.txtName_Profile).equals("alice"));
		// Only the requests made after the logout are compared: the refused profile load, a new
		// login and the repeated profile load.
		List<String> after = StandIn.start().requestLog();
		assertEquals(Arrays.asList("/site2/profile", "/site2/login", "/site2/profile"), after.subList(log.size(), after.size()));
	}

	/** Presses the back key; returns the exit question it shows. */
	private static AlertDialog back(Activity activity) {
		// A single ACTION_DOWN event is dispatched, with no matching ACTION_UP.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message text is checked so that a different dialog shown last fails the test.
		assertEquals("Do you want to exit ZCHelper?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** Logs in through the login screen without renewing the server's data; returns the main menu. */
	private static MainActivity signIn(String user, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameInput.setText(user);
		login.passwordInput.setText(password);
		login.findViewById(R.id.btnLogin_Login).performClick();
		StandIn.waitFor(login::isFinishing);
		Intent next;
		// Queued started intents are taken in order, and any that are not for MainActivity are
		// skipped; if none is, next becomes null and the test errors.
		do {
			next = shadowOf(login).getNextStartedActivity();
		} while (!MainActivity.class.getName().equals(next.getComponent().getClassName()));
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	private static ProfileActivity profile(MainActivity main, String name) throws Exception {
		main.findViewById(R.id.btnPGProfile_Main).performClick();
		ProfileActivity profile = StandIn.next(main, ProfileActivity.class);
		// Waiting for the name ensures the profile reply has been applied before any field is
		// read.
		StandIn.waitFor(() -> text(profile, R.id.txtName_Profile).equals(name));
		return profile;
	}

	private static NewsActivity news(MainActivity main, String firstSubject) throws Exception {
		main.findViewById(R.id.btnNews_Main).performClick();
		NewsActivity news = StandIn.next(main, NewsActivity.class);
		// The first subject appearing shows the message list has loaded.
		StandIn.waitFor(() -> text(news, R.id.txtSubject).equals(firstSubject));
		return news;
	}

	private static String body(NewsActivity news) {
		// Reads the HTML last given to loadDataWithBaseURL, that is, the raw markup rather than
		// the rendered text.
		return shadowOf((WebView) news.findViewById(R.id.webView_News)).getLastLoadDataWithBaseURL().data;
	}

}
