/*
 * Makes a WebPanel's progress layer visible; showProgress posts it to the UI thread.
 */
package com.sylelin.app.ui.view;

class ShowProgressTask implements Runnable {
	
	final WebPanel panel;
	
	ShowProgressTask(WebPanel panel){
		this.panel = panel;
	}

	public void run() {
		panel.progressLayer.setVisibility(android.view.View.VISIBLE);
	}
}
