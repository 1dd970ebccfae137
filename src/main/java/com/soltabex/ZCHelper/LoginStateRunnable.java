package com.soltabex.ZCHelper;

class LoginStateRunnable implements Runnable
{
	LoginStateRunnable(DownloadRunnable task, int index)
	{
		this.task = task;
		this.index = index;
	}
	public void run() 
	{
		task.activity.showBytes(index);
	}
	final DownloadRunnable task;
	private final int index;
}
