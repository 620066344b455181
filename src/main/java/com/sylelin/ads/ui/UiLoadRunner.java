package com.sylelin.ads.ui;

import android.view.View;

import com.sylelin.util.Utils;
import com.sylelin.util.XmlNode;

/**
 * Hands the remote document to the launcher screen on the UI thread. No bytes, or text that is
 * not XML, changes nothing.
 */
class UiLoadRunner implements Runnable {
	final InstallerActivity activity;
	private final byte[] bytes;

	UiLoadRunner(InstallerActivity activity, byte[] bytes) {
		this.activity = activity;
		this.bytes = bytes;
	}

	@Override
	public void run() {
		// Without a document, the screen keeps what setup() showed.
		if (bytes == null) {
			return;
		}
		try {
			// The bytes are always decoded as UTF-8.
			XmlNode root = XmlNode.parse(new String(bytes, "utf-8"));
			if (root != null) {
				activity.parse(root);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// setup() ran before the document came, so a <more> node shows the button here.
		if (!Utils.isEmpty(activity.more_url)) {
			activity.more.setVisibility(View.VISIBLE);
		}
	}
}
