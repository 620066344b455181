/*
 * Closes the popup dialog and does nothing with its item.
 */
package com.sylelin.app.ui.view;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {

	final PopupDialog owner;

	SecondaryClickListener(PopupDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.cancel();
	}
}
