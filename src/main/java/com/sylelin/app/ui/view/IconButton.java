/*
 * Image button in the theme's primary color that turns to the secondary color while pressed or
 * dragged and goes back on release. A click reports the "close" action to the set ActionHandler,
 * passing the AppInfo held in the view's tag and the anchor view.
 */
package com.sylelin.app.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;

class IconButton extends ImageButton implements OnClickListener {
	
	final ActivityResolver host;
	ActionHandler listener;
	View anchor;

	public IconButton(ActivityResolver host, Context context) {
		super(context);
		this.host = host;
		this.setBackgroundColor(AppTheme.primaryColor);
		this.setOnClickListener(this);
	}
	
	public void setAnchor(View anchor){
		this.anchor = anchor;
	}
	
	public void setListener(ActionHandler listener){
		this.listener = listener;
	}

	public void onClick(View view) {
		if(listener != null){
			// The tag must be an AppInfo or null; any other type makes this cast throw
			// ClassCastException.
			listener.onAction("close", (AppInfo) this.getTag(), this.anchor);
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// Masking with ACTION_MASK drops the pointer-index bits, so multi-touch events map to
		// their base action.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			setBackgroundColor(AppTheme.secondaryColor);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_OUTSIDE:
			setBackgroundColor(AppTheme.primaryColor);
			break;
		}
		// Handing the event to super keeps normal click handling, which is what leads to onClick.
		return super.onTouchEvent(event);
	}
}
