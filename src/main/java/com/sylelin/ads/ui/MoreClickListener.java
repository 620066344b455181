/*
 * Click handler that calls the owner's doMore with more_url, reading the field at click time.
 */
package com.sylelin.ads.ui;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final InstallerActivity	owner;

	MoreClickListener(InstallerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.doMore(owner.more_url);
	}
}
