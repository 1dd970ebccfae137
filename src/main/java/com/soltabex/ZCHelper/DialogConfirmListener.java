/*
 * Dialog button handler that passes its stored string to LoginActivity.startDownload when the
 * button is pressed.
 */
package com.soltabex.ZCHelper;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	private final String value;

	DialogConfirmListener(LoginActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startDownload(value);
	}
}
