/*
 * Dialog button handler with an empty body; the dialog's default button handling closes the
 * dialog.
 */
package com.sylelin.ads.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final InstallerActivity	owner;

	DismissDialogListener(InstallerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
