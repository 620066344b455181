package com.sylelin.ads.ui;

import android.content.DialogInterface;

/**
 * Downloads and installs the store app from the More Games address.
 */
class StoreInstallListener implements DialogInterface.OnClickListener {
	final InstallerActivity	owner;

	StoreInstallListener(InstallerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The download must stay off the UI thread; ApkDownloader posts its own dialog changes
		// back.
		new Thread(new ApkDownloader(owner, owner.more_url)).start();
	}
}
