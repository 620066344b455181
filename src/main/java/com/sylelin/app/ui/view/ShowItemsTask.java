/*
 * Swaps the host's items for a copy of these, hides the empty text and refreshes the adapter. This
 * is view work that belongs on the UI thread.
 */
package com.sylelin.app.ui.view;

import android.view.View;

import java.util.Vector;

class ShowItemsTask implements Runnable {

	final DirectoryScanTask owner;
	private final Vector items;

	ShowItemsTask(DirectoryScanTask owner, Vector items) {
		this.owner = owner;
		this.items = items;
	}

	public void run() {
		owner.host.items.removeAllElements();
		owner.host.items.addAll(items);
		owner.host.emptyView.setVisibility(View.GONE);
		owner.host.adapter.notifyDataSetChanged();
	}
}
