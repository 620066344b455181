/*
 * Dialog button handler for a FileListPanel that passes the click on to the host's retryListener,
 * with a null view, when one is set.
 */
package com.sylelin.app.ui.view;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final FileListPanel host;

	ConfirmClickListener(FileListPanel host) {
		this.host = host;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (host.retryListener != null) {
			host.retryListener.onClick(null);
		}
	}
}
