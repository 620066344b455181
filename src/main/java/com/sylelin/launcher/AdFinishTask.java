/*
 * Ends the loading phase on the UI thread: it marks the ad finished, attaches the key overlay,
 * dismisses the dialog, shows the floating ad and stops the timer. On the first finish in
 * portrait, it also rotates the screen once.
 */
package com.sylelin.launcher;

class AdFinishTask implements Runnable {
	final GameActivity activity;

	AdFinishTask(GameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.isAdFinish = true;
		activity.addDpad();
		activity.adDialog.setProgressVisible(false);
		activity.adDialog.cancel();
		activity.adDialog.hide();

		if (activity.loader != null) {
			activity.loader.display();
		}
		activity.timer.stop();
		
		if(GameActivity.isPortrait&&(!GameActivity.isFristChange)){
			GameActivity.isFristChange=true;
			activity.changeScreen();
		}
		
	}
}
