/*
 * Runnable that appends a batch of items to the owner's panel, both to its items vector and to its
 * display through addItems, then fires the panel's onAfterChange.
 */
package com.sylelin.app.ui.view;

import java.util.Vector;

class AddItemsTask implements Runnable {
	
	final ListLoader owner;
	private final Vector items;

	AddItemsTask(ListLoader owner, Vector items){
		this.owner = owner;
		this.items = items;
	}

	public void run() {
		int i = 0;
		int len = items.size();
		for (i = 0; i < len; i++) {
			// Every element goes into panel.items first, so the vector already holds the new items
			// when addItems receives the same batch.
			owner.panel.items.addElement(items.elementAt(i));
		}
		owner.panel.addItems(items);
		owner.panel.onAfterChange();
	}
}
