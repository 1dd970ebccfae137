/*
 * Checks the register form reached from the login screen: each required field left blank gives its
 * own toast and sends nothing, a full form registers and closes, and the same name a second time
 * is refused by the server and keeps the form open.
 */
package com.soltabex.ZCHelper;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * FIELDS and MESSAGES are paired by index: blanking FIELDS[i] must produce the toast
	 * MESSAGES[i], so both arrays must keep the same order and length.
	 */
	private static final int[] FIELDS = {R.id.txt_username_reg, R.id.txt_pass_reg, R.id.txt_confpass_reg,
			R.id.txt_email_reg, R.id.txt_site_reg, R.id.txt_contact_reg, R.id.txt_phone_reg};
	private static final int[] MESSAGES = {R.string.STR_NO_INPUT_USERNAME_REG, R.string.STR_NO_INPUT_USERPASS_REG,
			R.string.STR_NO_INPUT_CONFPASS_REG, R.string.STR_NO_INPUT_EMAIL_REG, R.string.STR_NO_INPUT_SITE_REG,
			R.string.STR_NO_INPUT_CONTACT_REG, R.string.STR_NO_INPUT_PHONE_REG};

	@Test
	public void registerChecksItsFieldsAndRegistersANewNameOnce() throws Exception {
		StandIn.fresh();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btnRegister_Login).performClick();
		RegisterActivity register = StandIn.next(login, RegisterActivity.class);
		for (int i = 0; i < FIELDS.length; i++) {
			// Every field is refilled before one is blanked, so each case has exactly one empty
			// field; the toast is checked right after idling because a failed check sends no
			// request.
			fill(register, "carol");
			((EditText) register.findViewById(FIELDS[i])).setText("");
			register.findViewById(R.id.btnRegister).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(register.getString(MESSAGES[i]), ShadowToast.getTextOfLatestToast());
		}
		assertFalse(StandIn.server.requestLog().contains("/site2/register"));

		fill(register, "carol");
		register.findViewById(R.id.btnRegister).performClick();
		final RegisterActivity first = register;
		StandIn.waitFor(first::isFinishing);
		assertEquals(register.getString(R.string.STR_REG_SUCCESS), ShadowToast.getTextOfLatestToast());

		// The second form is opened from the same login screen; with the name already registered
		// it must show the exists message and stay open.
		login.findViewById(R.id.btnRegister_Login).performClick();
		final RegisterActivity second = StandIn.next(login, RegisterActivity.class);
		fill(second, "carol");
		second.findViewById(R.id.btnRegister).performClick();
		final String exist = second.getString(R.string.STR_REG_EXIST);
		StandIn.waitFor(() -> exist.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
		assertTrue(StandIn.server.requestLog().contains("/site2/register"));
	}

	private static void fill(RegisterActivity register, String name) {
		// Values follow the FIELDS order; the password and its confirmation are equal, so a
		// mismatch plays no part in these cases.
		String[] values = {name, "pw", "pw", name + "@example.com", "http://" + name + ".example/", name, "555-0199"};
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) register.findViewById(FIELDS[i])).setText(values[i]);
		}
	}
}
