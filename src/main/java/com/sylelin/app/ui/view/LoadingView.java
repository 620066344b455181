package com.sylelin.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class LoadingView extends FrameLayout {
	
	public LoadingView(Context context) {
		super(context);
	}

	public void showLoading(){
		final Context parent = this.getContext();
		((Activity)parent).runOnUiThread(new AddSpinnerTask(this));
	}
	
	public void hideLoading(){
		final Context parent = this.getContext();
		((Activity)parent).runOnUiThread(new ClearViewsTask(this));
	}
}
