/*
 * Background thread that runs LoginActivity.checkForUpdate off the UI thread, printing and
 * swallowing any exception it throws.
 */
package com.soltabex.ZCHelper;

class UpdateCheckThread extends Thread {
	final LoginActivity activity;

	UpdateCheckThread(LoginActivity activity) {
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
