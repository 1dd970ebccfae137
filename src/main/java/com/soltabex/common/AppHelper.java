/*
 * Static state and helpers shared by every screen: login details, the page size and one HTTP
 * client, server choice, MD5 password hashing, paging and date math, and small UI actions. The
 * fields are plain mutable statics, so a change to pageSize, password or baseIndex is seen by all
 * screens and tests.
 */
package com.soltabex.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.soltabex.ZCHelper.MainActivity;
import com.loopj.android.http.AsyncHttpClient;

import java.security.MessageDigest;
import java.util.Date;

public class AppHelper {
	public static String[] sites;
	/**
	 * Index into sites, which init fills with two entries; 1 picks the /site2 entry, the base seen
	 * in the tests' request logs.
	 */
	public static int baseIndex = 1;
	public static String registerUrl;
	/** Index 0 is every source; the others follow STR_SEARCH_ADDR1..6. */
	public static final String[] searchCodes = {"", "baidu", "google", "soso", "sogou", "bing", "yahoo"};

	public static String userName = "";
	public static String password = "";
	public static String userId = "";
	/** Records per page; the version file's record value replaces it. */
	public static int pageSize = 10;

	public static final AsyncHttpClient httpClient = new AsyncHttpClient();

	private static final int START_DATE_DAYS = 30;

	public static void init() {
		sites = new String[] {AppConstants.SERVER + "/site1", AppConstants.SERVER + "/site2"};
		registerUrl = AppConstants.SERVER + "/agreement.html";
	}

	public static String getServerUrl() {
		if (sites == null) {
			init();
		}
		return sites[baseIndex];
	}

	/** MD5 of the password, as lower-case hex. */
	public static String encodePassword(String text) {
		try {
			// b & 0xff turns a byte of -1 into 255, printed as ff; the 16 digest bytes give 32
			// characters. A null text fails inside the try and comes out as a RuntimeException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static int previousPageOffset(int current, int step, int floor) {
		// current 20, step 10, floor 0 gives 10; current 5 gives max(-5, 0) = 0.
		return Math.max(current - step, floor);
	}

	/** Today, with the calendar year kept in getYear() as the screens expect. */
	public static Date getToday() {
		Date today = new Date();
		// For year Y, getYear() returns Y - 1900; after setYear(Y) it returns Y, which
		// formatDisplayDate prints unchanged.
		today.setYear(today.getYear() + 1900);
		return today;
	}

	public static Date getStartDate(Date end) {
		// 24L keeps the product in long: 30 days is 2,592,000,000 ms, past the int limit of
		// 2,147,483,647.
		return new Date(end.getTime() - START_DATE_DAYS * 24L * 3600 * 1000);
	}

	public static String formatDisplayDate(Date date) {
		return date.getYear() + "-" + String.format("%02d", date.getMonth() + 1) + "-" + String.format("%02d", date.getDate());
	}

	public static void openLink(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// This flag is required when the context starting the activity is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void goHome(Activity activity) {
		Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	public static void handleTextClick(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
		showMessage(context, text);
	}

	public static void showMessage(final Context context, final String message) {
		// Posting to the main looper lets this method be called from any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
