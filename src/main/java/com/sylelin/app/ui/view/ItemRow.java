/*
 * Horizontal row of BlockViews that also keeps them in a vector, so refreshAll can call refresh on
 * each one in the order they were added.
 */
package com.sylelin.app.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Enumeration;
import java.util.Vector;

public class ItemRow extends LinearLayout {
	
	/**
	 * Holds only views added through addItem; views added with addView directly are not refreshed
	 * by refreshAll.
	 */
	Vector items = new Vector();

	public ItemRow(Context context) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public void refreshAll(){
		BlockView view;
		for(Enumeration e=items.elements();e.hasMoreElements();){
			view = (BlockView)e.nextElement();
			view.refresh();
		}
	}
	
	public void addItem(BlockView view){
		items.addElement(view);
		this.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
