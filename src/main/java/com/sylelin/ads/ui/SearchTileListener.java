/*
 * Search tile handler: it swaps a fresh SearchView into the store activity, wired to the shared
 * back handler that returns home.
 */
package com.sylelin.ads.ui;

import android.view.View;

import com.sylelin.app.ui.view.SearchView;

class SearchTileListener implements View.OnClickListener {
	final HomePanel	owner;

	SearchTileListener(HomePanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SearchView view = new SearchView(owner.activity);
		view.setTitle("Search");
		view.setOnBackClickListener(owner.activity.backClick);
		owner.activity.setContentView(view);
	}
}
