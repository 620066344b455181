/*
 * Tells the host's adapter that its data changed, and does nothing when no adapter is set yet.
 */
package com.sylelin.app.ui.view;

class NotifyAdapterTask implements Runnable {
	
	final ActivityResolver host;

	NotifyAdapterTask(ActivityResolver host) {
		this.host = host;
	}

	public void run() {
		if (host.adapter != null) {
			host.adapter.notifyDataSetChanged();
		}
	}
}
