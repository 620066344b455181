/*
 * Removes every child of a LoadingView, which clears the spinner that showLoading added.
 */
package com.sylelin.app.ui.view;

class ClearViewsTask implements Runnable {
	final LoadingView view;

	ClearViewsTask(LoadingView view) {
		this.view = view;
	}

	public void run() {
		this.view.removeAllViews();
	}
}
