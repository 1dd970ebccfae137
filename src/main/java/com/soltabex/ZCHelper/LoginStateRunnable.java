package com.soltabex.ZCHelper;

class LoginStateRunnable implements Runnable
{
	LoginStateRunnable(UpdateTask task, int index)
	{
		this.task = task;
		this.index = index;
	}
	public void run() 
	{
		task.activity.loginState(index);
	}
	final UpdateTask task;
	private final int index;
}
