/*
 * Dialog button handler with an empty body; closing the dialog is left to the default button
 * behaviour.
 */
package com.sylelin.ads.ui;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	final InstallerActivity	owner;

	NoopDialogListener(InstallerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
