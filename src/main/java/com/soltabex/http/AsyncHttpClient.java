package com.soltabex.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts the params as a form on a background thread; the callback runs on the main thread. */
public class AsyncHttpClient {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void send(final String url, final RequestParams params, final HttpCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				String body = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(params.encode().getBytes("UTF-8"));
					out.close();
					int status = connection.getResponseCode();
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					body = in == null ? "" : read(in);
					if (status >= 400) {
						throw new java.io.IOException("HTTP " + status);
					}
					deliver(callback, null, body);
				} catch (final Exception e) {
					deliver(callback, e, body);
				}
			}
		}).start();
	}

	private void deliver(final HttpCallback callback, final Throwable error, final String body) {
		handler.post(new Runnable() {
			public void run() {
				if (error == null) {
					callback.onSuccess(body);
				} else {
					callback.onFailure(error, body);
				}
			}
		});
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}
}
