/*
 * BasePanel that empties its content area, adds a SearchBar using the theme font to the container,
 * and sends search button clicks to a SearchClickListener. query is plain state, set and read
 * through its accessors.
 */
package com.sylelin.app.ui.view;

import android.content.Context;

import com.sylelin.resource.AppTheme;

public class SearchView extends BasePanel {
	
	String query;
	SearchBar searchBar;

	public SearchView(Context context) {
		super(context);
		content.removeAllViews();
		searchBar = new SearchBar(this.getContext());
		searchBar.setTypeface(AppTheme.getInstance().getTypeface());
		container.addView(searchBar);
		searchBar.button.setOnClickListener(new SearchClickListener(this));
	}
	
	public String getQuery() {
		return query;
	}
	
	public void setQuery(String query) {
		this.query = query;
	}
}
