/*
 * Finishes the given activity when its dialog button is pressed; GameActivity uses it on the
 * storage-not-ready dialog.
 */
package com.sylelin.launcher;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	public FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
