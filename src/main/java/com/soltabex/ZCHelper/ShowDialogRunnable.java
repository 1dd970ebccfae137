/*
 * Runnable that shows a prepared AlertDialog.Builder when run, so the dialog can be built in one
 * place and displayed later.
 */
package com.soltabex.ZCHelper;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
	final LoginActivity activity;
	private final AlertDialog.Builder builder;

	ShowDialogRunnable(LoginActivity activity, AlertDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void run() {
		builder.show();
	}
}
