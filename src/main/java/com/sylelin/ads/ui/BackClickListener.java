/*
 * Shared back handler: puts the store activity's home panel back as its content.
 */
package com.sylelin.ads.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BaseStoreActivity	owner;

	BackClickListener(BaseStoreActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.setContentView(owner.home);
	}
}
