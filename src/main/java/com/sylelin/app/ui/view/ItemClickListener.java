/*
 * List click handler that marks the tapped adapter item as selected, between the host's
 * onBeforeChange and onAfterChange calls. The adapter item at that position must be an AppInfo.
 */
package com.sylelin.app.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.sylelin.app.model.AppInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityResolver host;

	ItemClickListener(ActivityResolver host) {
		this.host = host;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		host.onBeforeChange();
		AppInfo item = (AppInfo) host.adapter.getItem(position);
		item.setSelected(true);
		host.onAfterChange();
	}
}
