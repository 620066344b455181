/*
 * Switches the home activity's content to an AutoScanPanel titled with recentText. The panel is
 * created and given the back listener on the first click only, then cached on the activity. Every
 * click resets its title and sets a null scan path before showing it.
 */
package com.sylelin.ads.ui;

import android.view.View;

import com.sylelin.app.ui.view.AutoScanPanel;
import com.sylelin.resource.AppTheme;

class RecentClickListener implements View.OnClickListener {
	final HomePanel	owner;

	RecentClickListener(HomePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.recent == null) {
			owner.activity.recent = new AutoScanPanel(owner.activity);
			owner.activity.recent.setOnBackClickListener(owner.activity.backClick);
		}
		owner.activity.recent.setTitle(AppTheme.recentText);
		owner.activity.recent.setScanPath(null);
					owner.activity.setContentView(owner.activity.recent);
	}
}
