/*
 * Replaces the activity's progress message with the download-complete string through
 * setProgressMessage, reaching the activity via the held DownloadRunnable.
 */
package com.soltabex.ZCHelper;

class ShowDownloadOkRunnable implements Runnable
{
	ShowDownloadOkRunnable(DownloadRunnable task)
	{
		this.task = task;
	}
	public void run() 
	{
		task.activity.setProgressMessage(task.activity.getResources().getString(R.string.STR_DOWNLOAD_OK));
	}
	final DownloadRunnable task;
}
