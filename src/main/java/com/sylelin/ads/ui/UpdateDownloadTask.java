package com.sylelin.ads.ui;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

import java.io.IOException;

/**
 * Fetches homePath + id + extension to the item's path and records it; on failure writes nothing
 * and removes the notification. Stops the service start it belongs to.
 */
class UpdateDownloadTask implements Runnable {
	final UpdateService service;
	private final AppInfo item;
	private final int nid;
	private final int startId;

	UpdateDownloadTask(UpdateService service, AppInfo item, int nid, int startId) {
		this.service = service;
		this.item = item;
		this.nid = nid;
		this.startId = startId;
	}

	public void run() {
		service.showDownloading(item, nid);
		boolean done = false;
		// A null result means nothing was fetched; nothing is then written or recorded.
		byte[] bytes = Utils.fetch(AppTheme.homePath + item.getId() + item.getExtension(), false);
		if (bytes != null) {
			try {
				Utils.writeFile(item.getPath(), bytes);
				// Details are recorded only after the archive is written.
				item.install();
				done = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (done) {
			service.showSuccess(item, nid);
		} else {
			service.cancelNotification(nid);
		}
		// stopSelf(startId) stops the service only if no newer start has arrived, so parallel
		// downloads are not cut short.
		service.stopSelf(startId);
	}
}
