/*
 * FrameLayout that shows or clears a spinner by posting AddSpinnerTask or ClearViewsTask to its
 * Activity's UI thread, so both methods can be called from worker threads.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class LoadingView extends FrameLayout {
	
	public LoadingView(Context context) {
		super(context);
	}

	public void showLoading(){
		((Activity) this.getContext()).runOnUiThread(new AddSpinnerTask(this));
	}
	
	public void hideLoading(){
		((Activity) this.getContext()).runOnUiThread(new ClearViewsTask(this));
	}
}
