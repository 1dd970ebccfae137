/*
 * Downloads a file on a background thread into a download folder under external storage, posting
 * each UI step back to the activity with runOnUiThread. The order is: show progress, stream the
 * bytes, report completion, close the streams, then ask the activity to install the file by its
 * name. Any exception skips the remaining steps and posts ShowVersionInfoRunnable instead.
 */
package com.soltabex.ZCHelper;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadRunnable implements Runnable {
	final LoginActivity activity;
	private final String url;

	DownloadRunnable(LoginActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			int total = 0;
			ShowProgressRunnable progressRunnable = new ShowProgressRunnable(this);
			activity.runOnUiThread(progressRunnable);

			URL requestUrl = new URL(url);
			URLConnection connection = requestUrl.openConnection();
			InputStream inputStream = connection.getInputStream();
			// The file name is everything after the last slash, so a URL ending in /app.apk is
			// saved as download/app.apk.
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			File file = new File(Environment.getExternalStorageDirectory(), "download");
			file.mkdirs();
			File newFile = new File(file, fileName);
			OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(newFile));

			byte data[] = new byte[1024];
			int count;
			while ((count = inputStream.read(data)) != -1) {
				outputStream.write(data, 0, count);
				total += count;
				// A new runnable is posted after every read of up to 1024 bytes, carrying the
				// running byte total.
				ShowBytesRunnable stateRunnable = new ShowBytesRunnable(this, total);
				activity.runOnUiThread(stateRunnable);
			}

			ShowDownloadOkRunnable downloadOkRunnable = new ShowDownloadOkRunnable(this);
			activity.runOnUiThread(downloadOkRunnable);
			// 关闭流
			inputStream.close();
			outputStream.flush();
			outputStream.close();

			InstallApkRunnable installApkRunnable = new InstallApkRunnable(this, fileName);
			activity.runOnUiThread(installApkRunnable);
		}
		catch (Exception e) {
			e.printStackTrace();
			ShowVersionInfoRunnable versionInfoRunnable = new ShowVersionInfoRunnable(this);
			activity.runOnUiThread(versionInfoRunnable);
		}
	}
}
