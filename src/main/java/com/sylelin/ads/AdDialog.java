package com.sylelin.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sylelin.widget.MessageDialog;

/**
 * The game screen's dialog: MessageDialog with three buttons, plus a loading spinner.
 */
public class AdDialog extends MessageDialog {
	ProgressBar progress;

	public AdDialog(Activity activity) {
		// The 3 goes to MessageDialog; per the class comment, that is the dialog's three buttons.
		super(activity, 3);
	}

	/**
	 * Must run before setProgressVisible, which otherwise hits a null progress. The spinner is
	 * centred over the root layout.
	 */
	public void initLoading() {
		progress = new ProgressBar(getContext());
		progress.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		getRootLayout().addView(progress);
	}

	public void setProgressVisible(boolean visible) {
		progress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setMessage(String message) {
		setMessageText(message);
	}

	/**
	 * Called when the screen is destroyed: releases the dialog's ad.
	 */
	public void refreshUi() {
		destroyAd();
	}
}
