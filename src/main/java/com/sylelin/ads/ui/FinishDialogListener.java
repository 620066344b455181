/*
 * Dialog button handler that finishes the owning InstallerActivity, whichever button it is
 * attached to.
 */
package com.sylelin.ads.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
		final InstallerActivity owner;

		FinishDialogListener(InstallerActivity owner) {
			this.owner = owner;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			owner.finish();
		}
	}
