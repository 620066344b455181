// Stand-in for the nend ad SDK: a plain view that shows a labelled box and loads nothing.
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class NendAdView extends TextView {
	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		setText("nend ad");
		setTextColor(Color.GRAY);
		setGravity(Gravity.CENTER);
		GradientDrawable box = new GradientDrawable();
		box.setStroke(2, Color.GRAY);
		setBackground(box);
	}
}
