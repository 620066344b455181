package com.sylelin.ads;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.sylelin.ads2.ConfigStore;
import com.sylelin.launcher.GameActivity;
import com.sylelin.launcher.GameAdRequest;

/**
 * Banner ad in the game screen's ad layer (getAdBackView). Made on the first display().
 */
public class FloatingAdWindow {
	final GameActivity activity;
	AdView adView;

	public FloatingAdWindow(GameActivity activity) {
		this.activity = activity;
	}

	/**
	 * Adds the ad to the ad layer unless it is already there.
	 */
	public void display() {
		// Created and loaded only once; later calls reuse this view and its request.
		if (adView == null) {
			adView = new AdView(activity, AdSize.BANNER, ConfigStore.getValue(Constants.admobKey));
			adView.loadAd(new GameAdRequest());
		}
		// A view can have only one parent, so it is re-added only after removeOverlay detached it.
		if (adView.getParent() == null) {
			adView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			activity.getAdBackView().addView(adView);
		}
	}

	/**
	 * Does nothing before the first display() or when the view is already detached. The view is
	 * kept for the next display().
	 */
	public void removeOverlay() {
		if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
