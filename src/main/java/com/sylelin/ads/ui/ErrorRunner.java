package com.sylelin.ads.ui;

/**
 * The remote document's "finish" node: ends the launcher screen.
 */
class ErrorRunner implements Runnable {
	final InstallerActivity activity;

	ErrorRunner(InstallerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Ends this screen only.
		activity.finish();
	}
}
