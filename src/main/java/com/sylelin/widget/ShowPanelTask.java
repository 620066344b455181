/*
 * UI-thread task that makes the panel's loading overlay visible above the web view.
 */
package com.sylelin.widget;

import android.view.View;

class ShowPanelTask implements Runnable {
	final WebPanel panel;
	ShowPanelTask(WebPanel panel) {
		this.panel = panel;
	}
	@Override
	public void run() {
		panel.loadingView.setVisibility(View.VISIBLE);
	}
}
