/*
 * Runs on a worker thread: each game folder is read with fromPath and inserted in place by archive
 * time. The list, and the empty notice when there are no games, are then posted to the UI thread
 * before the busy flag is cleared.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;

import java.io.File;
import java.util.Vector;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;

/**
 * The games in appsDir, newest archive first. Shown through the same tasks as DirectoryScanTask,
 * which here only names the panel.
 */
class AutoScanTask implements Runnable {

	final AutoScanPanel panel;

	AutoScanTask(AutoScanPanel panel) {
		this.panel = panel;
	}

	public void run() {
		Vector vector = new Vector();
		File[] files = (new File(AppTheme.appsDir)).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					continue;
				}
				AppInfo info = AppInfo.fromPath(files[i].getPath());
				if (info == null) {
					continue;
				}
				long time = new File(info.getPath()).lastModified();
				int j = 0;
				// Insertion sort, newest first: it skips every entry at least as new, so equal
				// times keep scan order; times 5, 9, 7 give 9, 7, 5.
				while (j < vector.size() && new File(((AppInfo) vector.elementAt(j)).getPath()).lastModified() >= time) {
					j++;
				}
				vector.insertElementAt(info, j);
			}
		}
		DirectoryScanTask owner = new DirectoryScanTask(panel, AppTheme.appsDir);
		Activity parent = (Activity) panel.getContext();
		parent.runOnUiThread(new ShowItemsTask(owner, vector));
		if (vector.size() == 0) {
			parent.runOnUiThread(new ShowEmptyTask(owner));
		}
		panel.busy = false;
		panel.loadingView.hideLoading();
	}
}
