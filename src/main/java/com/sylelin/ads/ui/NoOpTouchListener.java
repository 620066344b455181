/*
 * Returning false leaves each touch unconsumed, so the view's normal click and scroll handling
 * still runs.
 */
package com.sylelin.ads.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Leaves every touch to the grid.
 */
class NoOpTouchListener implements View.OnTouchListener {
	final AppListAdapter owner;

	NoOpTouchListener(AppListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
