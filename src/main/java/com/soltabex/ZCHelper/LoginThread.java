package com.soltabex.ZCHelper;

class LoginThread extends Thread {
	final LoginActivity activity;

	LoginThread(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.checkForUpdate();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
