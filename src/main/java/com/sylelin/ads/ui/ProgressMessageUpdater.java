/*
 * Posted to the UI thread to change the installer's progress message; nothing happens while no
 * progress dialog exists.
 */
package com.sylelin.ads.ui;

class ProgressMessageUpdater implements Runnable {
	final InstallerActivity activity;
	private final String text;

	ProgressMessageUpdater(InstallerActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.setMessage(text);
		}
	}
}
