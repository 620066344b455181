/*
 * Adds a ProgressBar spinner, 20 dp square, to a LoadingView; LoadingView.showLoading posts it to
 * the UI thread.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sylelin.util.Utils;

class AddSpinnerTask implements Runnable {
	final LoadingView view;

	AddSpinnerTask(LoadingView view) {
		this.view = view;
	}

	public void run() {
		ProgressBar spinner = new ProgressBar(this.view.getContext());
		// The view's context is cast to Activity, so the LoadingView must live inside an Activity.
		int dp = Utils.dpToPx((Activity) this.view.getContext(), 20);
		this.view.addView(spinner, new FrameLayout.LayoutParams(dp, dp));
	}
}
