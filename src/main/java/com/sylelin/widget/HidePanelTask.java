/*
 * UI-thread task that hides the panel's loading overlay and ignores any exception this raises.
 */
package com.sylelin.widget;

import android.view.View;

class HidePanelTask implements Runnable {
	final WebPanel panel;
	HidePanelTask(WebPanel panel) {
		this.panel = panel;
	}
	@Override
	public void run() {
		try
		{
			panel.loadingView.setVisibility(View.GONE);
		}
		catch (Exception e) {
		}
			
	}
}
