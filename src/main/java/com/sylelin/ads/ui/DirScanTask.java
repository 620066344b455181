package com.sylelin.ads.ui;

import com.sylelin.app.model.AppInfo;

import java.io.File;
import java.util.Vector;

/**
 * Reads each game folder under dir and hands the games to the grid on the UI thread. Folders
 * without an archive are skipped.
 */
class DirScanTask implements Runnable {
	final AppListActivity activity;
	private final String dir;

	DirScanTask(AppListActivity activity, String dir) {
		this.activity = activity;
		this.dir = dir;
	}

	@Override
	public void run() {
		Vector list = new Vector();
		// Null when dir is missing or unreadable; the grid then gets an empty list.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					AppInfo info = AppInfo.fromPath(files[i].getPath());
					if (info != null) {
						list.addElement(info);
					}
				}
			}
		}
		activity.runOnUiThread(new AppsRefreshTask(this, list));
		// Cleared after posting, so the refresh may not have run yet.
		activity.isLoading = false;
	}
}
