/*
 * On a dialog button click, starts a new thread that runs ApkDownloader for the owner activity
 * with a fixed download address, so the transfer stays off the UI thread.
 */
package com.sylelin.ads.ui;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final InstallerActivity	owner;

	DownloadClickListener(InstallerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new ApkDownloader(owner, "http://downloads.example:8080/flashplayer11_1.apk")).start();
	}
}
