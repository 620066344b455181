/*
 * Worker-thread task that turns a comma-separated spec of id, title, icon and detail URL into a
 * ".jar" AppInfo. It drops the item unless its id stays inside the apps folder, then posts a
 * ShowInfoTask to the UI thread.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;

import java.io.IOException;

import com.sylelin.app.model.AppInfo;
import com.sylelin.launcher.GameActivity;
import com.sylelin.util.Utils;

class JarDownloader implements Runnable {

	final WebPanel panel;
	private final String spec;

	JarDownloader(WebPanel panel, String spec) {
		this.panel = panel;
		this.spec = spec;
	}

	public void run() {
		// The spec needs at least four fields or the indexing below throws; "a,b,c,d" gives id
		// "a", title "b", icon "c" and detail URL "d".
		String[] params = Utils.split(spec, ',');
		AppInfo info = new AppInfo();
		info.setId(params[0]);
		info.setTitle(params[1]);
		info.setIcon(params[2]);
		info.setDetailUrl(params[3]);
		info.setExtension(".jar");
		info.setPath(AppInfo.buildPath(info));
		try {
			// An id that leads out of appsDir, such as "../x", is not taken: nothing is written outside it.
			if (!GameActivity.isInsideAppsDir(info.getId(), info.getExtension())) {
				return;
			}
		} catch (IOException e) {
			// If the check itself throws an IOException, the item is dropped just as if the check
			// had failed.
			return;
		}
		if(info.isInstalled()) {
			info.install();
		}
		Activity parent = (Activity)panel.getContext();
		parent.runOnUiThread(new ShowInfoTask(this, info));
	}
}
