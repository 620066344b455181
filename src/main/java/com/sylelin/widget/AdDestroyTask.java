/*
 * Runs on the UI thread to stop and destroy the dialog's ad view, then clear the field so later
 * calls do nothing.
 */
package com.sylelin.widget;

class AdDestroyTask implements Runnable {
	final MessageDialog dialog;
	AdDestroyTask(MessageDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void run() {
		if(dialog.adView != null)
		{
			dialog.adView.stopLoading();
			dialog.adView.destroy();
			dialog.adView = null;
		}
	}
}
