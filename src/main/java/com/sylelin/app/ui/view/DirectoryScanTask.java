/*
 * Worker-thread scan that lists the subfolders of one path as folder AppInfo items. It posts them
 * to the UI thread through ShowItemsTask, posts ShowEmptyTask when the host still has no items,
 * and then releases the host's busy flag and hides its spinner.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;

import com.sylelin.app.model.AppInfo;

import java.io.File;
import java.util.Vector;

class DirectoryScanTask implements Runnable {
	
	final FileListPanel host;
	private final String path;

	DirectoryScanTask(FileListPanel host, String path) {
		this.host = host;
		this.path = path;
	}

	public void run() {
		String path;
		AppInfo info;
		Vector vector = new Vector();
		// listFiles returns null when the path is not a readable directory; the listing step is
		// then skipped.
		File[] files = (new File(this.path)).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					path = files[i].getPath();
					info = AppInfo.fromPath(path);
					// Folders that AppInfo.fromPath turns down are skipped and do not appear in
					// the list.
					if (info == null) {
						continue;
					}
					info.setFolder(true);
					vector.addElement(info);
				}
			}
			Activity parent = (Activity) host.getContext();
			parent.runOnUiThread(new ShowItemsTask(this, vector));
		}
		// This runs whether or not listing succeeded, so a null listing on a host with no items
		// still shows the empty state.
		if (host.items.size() == 0) {
			Activity parent = (Activity) host.getContext();
			parent.runOnUiThread(new ShowEmptyTask(this));
		}
		// Clearing busy lets the next scan call start a new thread; hideLoading posts its own
		// UI-thread task.
		host.busy = false;
		host.loadingView.hideLoading();
	}
}
