/*
 * Shows the version-info message on the download's activity, then hides progressDialog2. This ends
 * the progress display without starting any install.
 */
package com.soltabex.ZCHelper;

import com.soltabex.common.AppHelper;

class ShowVersionInfoRunnable implements Runnable
{
	ShowVersionInfoRunnable(DownloadRunnable task)
	{
		this.task = task;
	}
	public void run() 
	{
		AppHelper.showMessage(task.activity, task.activity.getResources().getString(R.string.STR_VERSION_INFO));
		task.activity.progressDialog2.hide();
	}
	final DownloadRunnable task;
}
