package com.sylelin.ads.ui;

/**
 * Adds one recommended app row: the icon is fetched on this (worker) thread, the row is added on
 * the UI thread.
 */
class AppRowRunner implements Runnable {
	final InstallerActivity activity;
	private final String icon;
	private final String name;
	private final String desc;
	private final String url;

	AppRowRunner(InstallerActivity activity, String icon, String name, String desc, String url) {
		this.activity = activity;
		this.icon = icon;
		this.name = name;
		this.desc = desc;
		this.url = url;
	}

	@Override
	public void run() {
		IconLoadTask task = new IconLoadTask(this, icon, name, desc, url);
		// The icon is fetched here on the worker thread, so the UI thread only adds the finished
		// row.
		task.load();
		activity.runOnUiThread(task);
	}
}
