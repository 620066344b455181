/*
 * Walks the folder tree depth-first and appends each matching file to panel.items as an AppInfo
 * titled by its file name. It then posts a NotifyTask to the UI thread and clears the busy state.
 * Results are added to whatever the list already holds.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.Vector;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;

/**
 * Finds the .jar archives under the panel's scan path (the card when none is set), in every
 * sub-folder.
 */
class ScanTask implements Runnable {

	final ActivityResolver panel;

	ScanTask(ActivityResolver panel) {
		this.panel = panel;
	}

	public void run() {
		String path = panel.scanPath;
		if (path == null) {
			path = Environment.getExternalStorageDirectory().getPath();
		}
		find(new File(path), panel.items);
		Activity parent = (Activity) panel.getContext();
		parent.runOnUiThread(new NotifyTask(this));
		panel.busy = false;
		panel.loadingView.hideLoading();
	}

	private void find(File dir, Vector found) {
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable folder or for something that is not a folder, and
		// that branch is then skipped.
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				find(files[i], found);
			} else if (files[i].getName().toLowerCase().endsWith(AppTheme.jarExtension)) {
				AppInfo info = new AppInfo();
				info.setTitle(files[i].getName());
				info.setPath(files[i].getPath());
				found.addElement(info);
			}
		}
	}
}
