/*
 * Opens a new PopupDialog for one item, with no first argument, on the context of the downloader's
 * panel.
 */
package com.sylelin.app.ui.view;

import com.sylelin.app.model.AppInfo;

class ShowInfoTask implements Runnable {

	final JarDownloader owner;
	private final AppInfo info;

	ShowInfoTask(JarDownloader owner, AppInfo info) {
		this.owner = owner;
		this.info = info;
	}

	public void run() {
		new PopupDialog(owner.panel.getContext()).show(null, info);
	}
}
