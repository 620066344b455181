/*
 * Hides a WebPanel's progress layer; hideProgress posts it to the UI thread, and any exception it
 * throws is ignored.
 */
package com.sylelin.app.ui.view;

class HideProgressTask implements Runnable {
	
	final WebPanel panel;
	
	HideProgressTask(WebPanel panel){
		this.panel = panel;
	}

	public void run() {
		try {
			panel.progressLayer.setVisibility(android.view.View.GONE);
		} catch (Exception e) {
		}
	}
}
