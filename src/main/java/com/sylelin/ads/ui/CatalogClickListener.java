package com.sylelin.ads.ui;

import android.view.View;

import com.sylelin.app.ui.view.FileListPanel;
import com.sylelin.app.ui.view.ListLoader;
import com.sylelin.resource.AppTheme;

/**
 * Opens the catalog list. A FileListPanel, so that a tap opens the item (ActivityResolver.resolve).
 */
class CatalogClickListener implements View.OnClickListener {
	final HomePanel	owner;

	CatalogClickListener(HomePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FileListPanel panel = new FileListPanel(owner.activity);
		panel.setTitle(AppTheme.updateGamesText);
		panel.setOnBackClickListener(owner.activity.backClick);
		owner.activity.setContentView(panel);
		// Loaded off the UI thread; the panel is shown first and fills in after.
		new Thread(new ListLoader(panel, null)).start();
	}
}
