package com.sylelin.app.ui.view;

import android.view.View;

import com.sylelin.util.Utils;

/**
 * Shows the catalog's answer for the typed query in the search view; the server does the
 * matching. An empty query changes nothing.
 */
class SearchClickListener implements View.OnClickListener {

	final SearchView owner;

	SearchClickListener(SearchView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		String query = owner.searchBar.input.getText().toString();
		if (Utils.isEmpty(query)) {
			return;
		}
		owner.setQuery(query);
		// Each search puts a fresh panel in place of the previous one. Its header is hidden
		// because the search view has its own bar.
		FileListPanel panel = new FileListPanel(owner.getContext());
		panel.header.setVisibility(View.GONE);
		owner.content.removeAllViews();
		owner.content.addView(panel);
		// The catalog is fetched off the UI thread.
		Thread thread = new Thread(new ListLoader(panel, query));
		thread.start();
	}
}
