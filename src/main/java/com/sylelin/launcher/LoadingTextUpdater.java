/*
 * Shows loading progress as step*100/total with integer division; step 3 of 12 gives "Game
 * Loading.... 25%".
 */
package com.sylelin.launcher;

class LoadingTextUpdater implements Runnable {
	final GameActivity activity;

	LoadingTextUpdater(GameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.adDialog.setMessage((new StringBuilder())
				.append("Game Loading.... ").append(
						activity.step * 100 / activity.total).append("%")
				.toString());
	}
}
