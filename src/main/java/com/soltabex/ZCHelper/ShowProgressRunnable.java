/*
 * Shows the activity's progressDialog2, the same dialog InstallApkRunnable hides.
 */
package com.soltabex.ZCHelper;

class ShowProgressRunnable implements Runnable
{
	ShowProgressRunnable(DownloadRunnable task)
	{
		this.task = task;
	}
	
	public void run() 
	{
		task.activity.progressDialog2.show();
	}
	
	final DownloadRunnable task;
}
