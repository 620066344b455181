// Stand-in for the Wooboo ad SDK: a plain view that shows a labelled box in the given colours and loads nothing.
package com.wooboo.adlib_android;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class WoobooAdView extends TextView {
	public WoobooAdView(Context context, String adUnitId, int backgroundColor, int textColor,
			boolean testMode, int refreshSeconds, Object listener) {
		super(context);
		setText("Wooboo ad");
		setTextColor(textColor);
		setGravity(Gravity.CENTER);
		GradientDrawable box = new GradientDrawable();
		box.setColor(backgroundColor);
		box.setStroke(2, textColor);
		setBackground(box);
	}
}
