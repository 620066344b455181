/*
 * Opens the stored URL with an ACTION_VIEW intent, started from the icon task's activity, so the
 * system picks an app that can show it. If no activity handles the URI, startActivity throws
 * ActivityNotFoundException.
 */
package com.sylelin.ads.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
	final IconLoadTask	owner;
	private final String url;

	OpenUrlClickListener(IconLoadTask owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		owner.owner.activity.startActivity(intent);
	}
}
