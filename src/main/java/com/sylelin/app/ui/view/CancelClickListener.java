/*
 * Dialog button listener that keeps its host but changes nothing when clicked.
 */
package com.sylelin.app.ui.view;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final ActivityResolver host;

	CancelClickListener(ActivityResolver host) {
		this.host = host;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
