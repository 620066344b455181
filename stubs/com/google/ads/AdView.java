// Stand-in for the Google AdMob ad SDK: a plain view that shows a labelled box and loads nothing.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setText("AdMob ad " + size.getWidth() + "x" + size.getHeight());
		setTextColor(Color.GRAY);
		setGravity(Gravity.CENTER);
		GradientDrawable box = new GradientDrawable();
		box.setStroke(2, Color.GRAY);
		setBackground(box);
	}

	public void loadAd(AdRequest request) {
	}

	public void stopLoading() {
	}

	public void destroy() {
	}
}
