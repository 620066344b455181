/*
 * Text view that records the last text colour and shadow passed to its setters, so
 * ButtonGroupLayout can read them back and later restore a button's style.
 */
package com.sylelin.widget;

import android.content.Context;
import android.widget.TextView;

public class StyledTextView extends TextView {
	public StyledTextView(Context context) {
		super(context);
	}
	/**
	 * All zero until the matching setter is first called.
	 */
	int textColor;
	float shadowRadius;
	float shadowDx;
	float shadowDy;
	int shadowColor;
	
	public int getTextColor() {
		return textColor;
	}
	
	@Override
	public void setShadowLayer(float radius, float dx, float dy, int color) {
		super.setShadowLayer(radius, dx, dy, color);
		shadowRadius = radius;
		shadowDx = dx;
		shadowDy = dy;
		shadowColor = color;
	}
	
	@Override
	public void setTextColor(int color) {
		textColor = color;
		super.setTextColor(color);
	}
}
