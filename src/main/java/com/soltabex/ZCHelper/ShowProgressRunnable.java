package com.soltabex.ZCHelper;

class ShowProgressRunnable implements Runnable
{
	ShowProgressRunnable(UpdateTask task)
	{
		this.task = task;
	}
	
	public void run() 
	{
		task.activity.progressDialog2.show();
	}
	
	final UpdateTask task;
}
