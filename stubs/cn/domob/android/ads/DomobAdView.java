// Stand-in for the Domob ad SDK: a plain view that shows a labelled box and loads nothing.
package cn.domob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class DomobAdView extends TextView {
	public DomobAdView(Context context, String publisherId, String size) {
		super(context);
		setText("Domob ad " + size);
		setTextColor(Color.GRAY);
		setGravity(Gravity.CENTER);
		GradientDrawable box = new GradientDrawable();
		box.setStroke(2, Color.GRAY);
		setBackground(box);
	}
}
