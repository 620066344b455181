/*
 * Tells the scan panel's adapter that its data changed; unlike NotifyAdapterTask it does not check
 * for a null adapter.
 */
package com.sylelin.app.ui.view;

class NotifyTask implements Runnable {
	
	final ScanTask owner;

	NotifyTask(ScanTask owner) {
		this.owner = owner;
	}

	public void run() {
		owner.panel.adapter.notifyDataSetChanged();
	}
}
