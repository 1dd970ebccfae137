package com.soltabex.ZCHelper;

import com.soltabex.common.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void aRegisteredUserGetsTheMainMenu() throws Exception {
		MainActivity main = StandIn.login("alice", "secret");
		assertEquals("10001", AppHelper.userId);
		assertEquals("alice", AppHelper.userName);
		main.findViewById(R.id.btnNews_Main).performClick();
	}
}
