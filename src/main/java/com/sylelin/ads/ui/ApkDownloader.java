/*
 * Runs on a worker thread: it shows the dialog through a UI-thread task, streams the address into
 * cacheDir plus the address's file name, and reports each chunk through activity.setText. It then
 * hides the dialog and either installs or deletes the download.
 */
package com.sylelin.ads.ui;

import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an apk into the cache folder behind a progress dialog, then asks Android to install
 * it. Cancel (CancelProgressListener) stops it and drops the partial file; a failure installs
 * nothing.
 */
class ApkDownloader implements Runnable {
	final InstallerActivity activity;
	private final String url;
	/**
	 * volatile so a cancel written on another thread is seen by the copy loop at its next chunk.
	 */
	volatile boolean cancelled;

	ApkDownloader(InstallerActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ShowProgressTask(this));
		File file = new File(AppTheme.cacheDir + Utils.fileNameOf(url));
		boolean done = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			int total = conn.getContentLength();
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[InstallerActivity.BUFFER_SIZE];
			// long so count * 100 cannot overflow; an int would wrap past about 21 MB.
			long count = 0;
			int len;
			while (!cancelled && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				count += len;
				// getContentLength gives -1 for an unknown size, so no percentage is shown; e.g.
				// 512 of 2048 bytes shows 25%.
				if (total > 0) {
					activity.setText("Loading... " + (count * 100 / total) + "%");
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			// A cancel mid-stream leaves done false, and an exception skips this line, so either
			// way the partial download is deleted below.
			done = !cancelled;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new HideProgressTask(this));
		if (done) {
			activity.install(file.getPath());
		} else {
			file.delete();
		}
	}
}
