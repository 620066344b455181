/*
 * Grid tap handler for the app list screen: position indexes the activity's apps vector, so the
 * grid must show items in that vector's order. GameActivity.initConf runs before each launch.
 */
package com.sylelin.ads.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sylelin.app.model.AppInfo;
import com.sylelin.app.ui.view.ActivityResolver;
import com.sylelin.launcher.GameActivity;

/**
 * Plays the tapped game of the grid.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final AppListActivity owner;

	ItemClickListener(AppListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GameActivity.initConf();
		ActivityResolver.launch(owner, (AppInfo) owner.apps.elementAt(position), false);
	}
}
