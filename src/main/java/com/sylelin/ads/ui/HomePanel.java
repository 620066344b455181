/*
 * Built once by the store activity and reused as its home content. Each tile's listener keeps this
 * panel and reaches the activity through its activity field to swap in a new panel, wired to the
 * shared back handler.
 */
package com.sylelin.ads.ui;

import com.sylelin.app.ui.view.BlockView;
import com.sylelin.app.ui.view.ScrollPanel;
import com.sylelin.resource.AppTheme;

/**
 * The store's home: tiles for the recent games, the catalog, the card scan and the search.
 */
public class HomePanel extends ScrollPanel {
	/**
	 * Read by every tile listener for setContentView and for the shared backClick.
	 */
	final BaseStoreActivity	activity;

	public HomePanel(BaseStoreActivity activity) {
		super(activity);
		this.activity = activity;

		BlockView recent = new BlockView(activity, AppTheme.recentText, "time.png");
		recent.setOnClickListener(new RecentClickListener(this));
		BlockView catalog = new BlockView(activity, AppTheme.updateGamesText, "download.png");
		catalog.setOnClickListener(new CatalogClickListener(this));
		addPairRow(recent, catalog);

		// These two titles are literal text, while the first two come from AppTheme.
		BlockView scan = new BlockView(activity, "Scan", "letter.png");
		scan.setOnClickListener(new ScanClickListener(this));
		BlockView search = new BlockView(activity, "Search", "search.png");
		search.setOnClickListener(new SearchTileListener(this));
		addPairRow(scan, search);
	}
}
