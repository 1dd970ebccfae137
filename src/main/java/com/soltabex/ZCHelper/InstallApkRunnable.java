/*
 * Runs with a DownloadRunnable, through which it reaches the activity. It hides progressDialog2,
 * opens the package installer for the downloaded file, starts a delete request for the app's own
 * package, and finishes the activity.
 */
package com.soltabex.ZCHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class InstallApkRunnable implements Runnable
{
	InstallApkRunnable(DownloadRunnable task, String fileName)
	{
		this.task = task;
		this.fileName = fileName;
	}
	
	public void run() 
	{
		task.activity.progressDialog2.hide();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String path = Environment.getExternalStorageDirectory().toString();
		// The file path is the external storage root, then /download/, then the file name. For
		// example, app.apk becomes <root>/download/app.apk.
		intent.setDataAndType(Uri.fromFile(new File(path + "/download/" + fileName)),
			      "application/vnd.android.package-archive");            
		// NEW_TASK lets each screen start in its own task, separate from the activity that is
		// about to finish.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		task.activity.startActivity(intent);  
		
		// uninstall the currently running version
		Intent removeIntent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", "com.soltabex.ZCHelper", null)); 
		removeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		task.activity.startActivity(removeIntent);
		
		task.activity.finish();
	}
	
	final DownloadRunnable task;
	private final String fileName;
}
