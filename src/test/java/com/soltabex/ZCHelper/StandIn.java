package com.soltabex.ZCHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in server and points the app's server setting at it; test helpers. */
public final class StandIn {
	static StandInServer server;

	/** The running server, started once per run. */
	public static synchronized StandInServer start() {
		if (server == null) {
			server = new StandInServer("stubs/seed.txt");
			server.start(0);
			System.setProperty("zchelper.server", server.baseUrl());
		}
		return server;
	}

	/** A new server with the seed data only, on the same address. */
	public static synchronized StandInServer fresh() {
		int port = Integer.parseInt(start().baseUrl().replaceAll(".*:", ""));
		server.stop();
		server = new StandInServer("stubs/seed.txt");
		server.start(port);
		return server;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Logs in through the login screen on a fresh server; returns the main menu it opens. */
	public static MainActivity login(String user, String password) throws Exception {
		fresh();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.usernameInput.setText(user);
		login.passwordInput.setText(password);
		login.findViewById(R.id.btnLogin_Login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		Intent next = Shadows.shadowOf(login).getNextStartedActivity();
		while (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = Shadows.shadowOf(login).getNextStartedActivity();
		}
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Starts the screen that the activity started last, through its real lifecycle. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
