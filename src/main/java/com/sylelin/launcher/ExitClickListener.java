/*
 * Exits from the option dialog: quits the shared static game runner when one exists, then finishes
 * the activity.
 */
package com.sylelin.launcher;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;

	ExitClickListener(GameActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (GameActivity.runner != null)
			GameActivity.runner.quit();
		activity.exit();
	}
}
