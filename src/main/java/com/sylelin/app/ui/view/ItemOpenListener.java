/*
 * List click handler that passes the tapped AppInfo to ActivityResolver.resolve with the host's
 * Activity and false, between onBeforeChange and onAfterChange.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.sylelin.app.model.AppInfo;

class ItemOpenListener implements AdapterView.OnItemClickListener {

	final FileListPanel host;

	ItemOpenListener(FileListPanel host) {
		this.host = host;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		host.onBeforeChange();
		AppInfo item = (AppInfo) host.adapter.getItem(position);
		// The host's context must be an Activity for this cast.
		ActivityResolver.resolve((Activity)host.getContext(), item, false);
		host.onAfterChange();
	}
}
