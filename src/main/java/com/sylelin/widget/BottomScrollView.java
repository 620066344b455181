/*
 * Scroll view that tells a registered listener whenever a touch event leaves it scrolled to the
 * end.
 */
package com.sylelin.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
	
	private BottomListener listener;
	public BottomScrollView(Context context) {
		super(context);
	}
	
	public void setScrollListener(BottomListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		boolean result = super.onTouchEvent(ev);
		
		// Checked after the scroll is applied, and on every touch event at the bottom, so it can
		// fire many times; e.g. scrollY 1200 plus height 800 meets a range of 2000.
		if(getScrollY() + getHeight() >= computeVerticalScrollRange())
		{
			if(listener != null)
			{
				listener.onBottomReached(this);
			}
		}
		
		return result;
	}

}
