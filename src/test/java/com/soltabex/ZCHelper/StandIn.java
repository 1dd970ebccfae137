package com.soltabex.ZCHelper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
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

	/** Waits for the toast with this text, then forgets it. */
	public static void toast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	public static void toast(int message) throws Exception {
		toast(str(message));
	}

	public static void waitText(final TextView view, final String text) throws Exception {
		waitFor(() -> text.equals(view.getText().toString()));
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Opens the date picker behind a date label and sets the day. */
	public static void pick(Activity activity, int label, LocalDate day) {
		activity.findViewById(label).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every TextView under the view, depth first. */
	public static List<TextView> texts(View view, List<TextView> out) {
		if (view instanceof TextView) {
			out.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
