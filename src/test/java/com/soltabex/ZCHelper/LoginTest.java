package com.soltabex.ZCHelper;

import android.content.Intent;
import android.widget.Spinner;

import com.soltabex.ZCHelper.Profile.ProfileActivity;
import com.soltabex.common.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.soltabex.ZCHelper.StandIn.*;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void aRegisteredUserGetsTheMainMenuAndItsCredentialsAreSent() throws Exception {
		StandIn.fresh();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameInput.setText("alice");
		login.passwordInput.setText("wrong");
		login.findViewById(R.id.btnLogin_Login).performClick();
		final String noUser = login.getString(R.string.STR_NO_USER);
		// The toast comes after a server round trip, so the wait runs the main looper until the
		// no-user message shows; the screen must still be open afterwards.
		StandIn.waitFor(() -> noUser.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		// StandIn.login restarts the server with only its seed data, so the failed attempt above
		// is not in the request log counted below.
		MainActivity main = StandIn.login("alice", "secret");
		assertEquals("10001", AppHelper.userId);
		int[] buttons = {R.id.btnPGProfile_Main, R.id.btnVisit_Main, R.id.btnKeyword_Main, R.id.btnIPList_Main,
				R.id.btnVisitor_Main, R.id.btnSnipers_Main, R.id.btnSniperRec_Main, R.id.btnRecommend_Main, R.id.btnNews_Main};
		for (int id : buttons) {
			assertTrue(main.findViewById(id).isShown());
		}
		// the profile request carries the user id and password the login stored: no re-login needed
		main.findViewById(R.id.btnPGProfile_Main).performClick();
		final ProfileActivity profile = StandIn.next(main, ProfileActivity.class);
		StandIn.waitFor(() -> "10001".equals(text(profile, R.id.txtUserNum_Profile)));
		assertEquals("alice", text(profile, R.id.txtName_Profile));
		List<String> log = StandIn.server.requestLog();
		assertTrue(log.contains("/site2/profile"));
		// endsWith counts a login to either site path, so exactly one means no further login of
		// any kind.
		assertEquals(1, log.stream().filter(p -> p.endsWith("/login")).count());
	}

	@Test
	public void rememberPasswordKeepsOrDeletesThePassword() throws Exception {
		StandIn.login("alice", "secret");
		// A second login screen built after the successful login fills both fields from what that
		// login saved.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("alice", again.usernameInput.getText().toString());
		assertEquals("secret", again.passwordInput.getText().toString());

		// Clicking the remember-password row turns the option off; a screen built afterwards keeps
		// the username but shows an empty password.
		again.findViewById(R.id.remember_pass_layout).performClick();
		LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("alice", third.usernameInput.getText().toString());
		assertEquals("", third.passwordInput.getText().toString());
		assertFalse(third.rememberPassword);
	}

	@Test
	public void theChosenSiteIsSavedRestoredAndRequested() throws Exception {
		StandIn.fresh();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Spinner sites = (Spinner) login.findViewById(R.id.comboSite_Login);
		sites.setSelection(0);
		// The selection reaches AppHelper.baseIndex through the looper, so the test waits for it
		// before logging in; index 0 sends the login to the site1 path.
		StandIn.waitFor(() -> AppHelper.baseIndex == 0);
		login.usernameInput.setText("alice");
		login.passwordInput.setText("secret");
		login.findViewById(R.id.btnLogin_Login).performClick();
		StandIn.waitFor(login::isFinishing);
		assertTrue(StandIn.server.requestLog().contains("/site1/login"));
		assertFalse(StandIn.server.requestLog().contains("/site2/login"));

		// Overwriting the static index shows that the next screen restores 0 from the saved choice
		// instead of keeping the value in memory.
		AppHelper.baseIndex = 1;
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(0, AppHelper.baseIndex);
		assertEquals(0, ((Spinner) next.findViewById(R.id.comboSite_Login)).getSelectedItemPosition());
		// Other tests in these files expect site2 paths, so the index is set back to 1 before the
		// test ends.
		AppHelper.baseIndex = 1;
	}

	@Test
	public void theWebsiteLinkOpensTheBrowser() throws Exception {
		StandIn.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.linkHtml).performClick();
		Intent browser = shadowOf(login).getNextStartedActivity();
		// Other activities may be started before the browser, so started intents are taken in turn
		// until one with the view action turns up.
		while (!Intent.ACTION_VIEW.equals(browser.getAction())) {
			browser = shadowOf(login).getNextStartedActivity();
		}
		assertEquals("http://www.vendor.example/", browser.getDataString());
	}

}
