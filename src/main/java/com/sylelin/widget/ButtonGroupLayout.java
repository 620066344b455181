/*
 * Gives a group of styled text buttons a shared pressed look. While a finger is down or moving
 * anywhere in the layout, every registered button turns white with no shadow. On any other touch
 * action, each button gets back the style saved for it. Buttons are registered with addButton, and
 * saveTextStyles must then be called to copy each one's colour and shadow into its view tag before
 * restoring can work.
 */
package com.sylelin.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.Vector;

public class ButtonGroupLayout extends LinearLayout {
	public ButtonGroupLayout(Context ct) {
		super(ct);
	}
	
	public void saveTextStyles() {
		// Each snapshot comes from the values StyledTextView recorded, so they reflect the last
		// setter calls.
		for (StyledTextView stv : buttons) {
			TextStyle style = new TextStyle(this);
			style.textColor = stv.getTextColor();
			style.shadowRadius = stv.shadowRadius;
			style.shadowDx = stv.shadowDx;
			style.shadowDy = stv.shadowDy;
			style.shadowColor = stv.shadowColor;
			stv.setTag(style);
		}
	}
	Vector <StyledTextView> buttons = new Vector<StyledTextView>();
	public void addButton(StyledTextView stv) {
		buttons.addElement(stv);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		// Masking strips the pointer index bits from the action before comparing.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
		{
			for (StyledTextView stv : buttons) {
				stv.setTextColor(0xffffffff);
				stv.setShadowLayer(0, 0, 0, 0x0);
			}
		}
		else
		{
			for (StyledTextView stv : buttons) {
				TextStyle style = (TextStyle) stv.getTag();
				// A button added after saveTextStyles has no saved tag and keeps the pressed look.
				if(style != null)
				{
					stv.setTextColor(style.textColor);
					stv.setShadowLayer(style.shadowRadius, style.shadowDx, style.shadowDy, style.shadowColor);
				}
			}
		}
			
		return result;
	}
}
