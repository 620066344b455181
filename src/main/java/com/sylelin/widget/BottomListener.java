/*
 * Callback that receives the scroll view when it is scrolled to its bottom.
 */
package com.sylelin.widget;

import android.view.View;

public interface BottomListener {
	public void onBottomReached(View target);
}
