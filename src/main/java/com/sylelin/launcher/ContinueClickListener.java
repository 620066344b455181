/*
 * Resumes play from the option dialog by reattaching the key overlay and redisplaying the floating
 * ad window, removing it first.
 */
package com.sylelin.launcher;

import android.content.DialogInterface;

class ContinueClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;

	ContinueClickListener(GameActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.addDpad();
		activity.loader.removeOverlay();
		activity.loader.display();
	}
}
