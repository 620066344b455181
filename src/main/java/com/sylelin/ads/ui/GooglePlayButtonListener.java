/*
 * A dialog button on the launcher screen; the button pressed is ignored, and the market: view
 * intent is left to whatever store app handles it.
 */
package com.sylelin.ads.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the flash player's store page.
 */
class GooglePlayButtonListener implements DialogInterface.OnClickListener {
	final InstallerActivity	owner;

	GooglePlayButtonListener(InstallerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("market://details?id=com.adobe.flashplayer");
		owner.startActivity(new Intent("android.intent.action.VIEW", uri));
	}
}
