/*
 * Scan tile handler: it swaps in a ScanPanel with the shared back handler, then starts the scan
 * once that panel is the content.
 */
package com.sylelin.ads.ui;

import android.view.View;

import com.sylelin.app.ui.view.ScanPanel;

class ScanClickListener implements View.OnClickListener {
	final HomePanel	owner;

	ScanClickListener(HomePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ScanPanel panel = new ScanPanel(owner.activity);
		panel.setTitle("Scan");
		panel.setOnBackClickListener(owner.activity.backClick);
		owner.activity.setContentView(panel);
		panel.startScan();
	}
}
