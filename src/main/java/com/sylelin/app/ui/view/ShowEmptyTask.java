package com.sylelin.app.ui.view;

import android.view.View;

import com.sylelin.resource.AppTheme;

/**
 * Shows the empty text unless items arrived meanwhile (ShowItemsTask runs first on the UI thread).
 */
class ShowEmptyTask implements Runnable {

	final DirectoryScanTask owner;

	ShowEmptyTask(DirectoryScanTask owner) {
		this.owner = owner;
	}

	public void run() {
		// The size is read when this runs, not when it is posted, so items added in between keep
		// the empty text hidden.
		if (owner.host.items.size() == 0) {
			owner.host.emptyView.setText(AppTheme.noRecentText);
			owner.host.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
