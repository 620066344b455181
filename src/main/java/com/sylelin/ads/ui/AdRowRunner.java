package com.sylelin.ads.ui;

/**
 * Puts one ad of the remote document into the scroll area, on the UI thread.
 */
class AdRowRunner implements Runnable {
	final InstallerActivity activity;
	private final String type;
	private final String view;
	private final String adid;
	private final String adid2;
	private final String test;

	AdRowRunner(InstallerActivity activity, String type, String view, String adid, String adid2, String test) {
		this.activity = activity;
		this.type = type;
		this.view = view;
		this.adid = adid;
		this.adid2 = adid2;
		this.test = test;
	}

	@Override
	public void run() {
		// Views may only be touched on the UI thread, so AdViewTask builds the ad row there.
		activity.runOnUiThread(new AdViewTask(this, type, view, adid, adid2, test));
	}
}
