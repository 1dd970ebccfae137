/*
 * Deferred call that, when run, hands its fixed byte count to showBytes on the download task's
 * activity.
 */
package com.soltabex.ZCHelper;

class ShowBytesRunnable implements Runnable
{
	ShowBytesRunnable(DownloadRunnable task, int bytes)
	{
		this.task = task;
		this.bytes = bytes;
	}
	public void run() 
	{
		task.activity.showBytes(bytes);
	}
	final DownloadRunnable task;
	private final int bytes;
}
