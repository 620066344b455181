/*
 * TextView tied to one AppInfo whose run method blocks its thread, checking once a second, until
 * the item stops downloading; the class itself never changes its text.
 */
package com.sylelin.app.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.sylelin.app.model.AppInfo;

class ProgressTextView extends TextView implements Runnable {
	
	final ActivityResolver host;
	AppInfo item;

	public ProgressTextView(ActivityResolver host, Context context, AppInfo item) {
		super(context);
		this.host = host;
		this.item = item;
	}

	public void run() {
		while (item.isDownloading()) {
			try {
				Thread.sleep(1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
