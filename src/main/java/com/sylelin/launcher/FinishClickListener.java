package com.sylelin.launcher;

import android.content.DialogInterface;

/**
 * Used by the storage-busy dialog. Nothing can start without storage, so it closes the activity.
 */
class FinishClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;

	FinishClickListener(GameActivity game_activity) {
		activity = game_activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
