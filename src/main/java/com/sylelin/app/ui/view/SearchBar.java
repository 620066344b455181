/*
 * Search row made of a text input across the whole bar and a 40 dp image button aligned right and
 * centered vertically, with 20 dp padding on both sides. The input's font can be set from outside;
 * the button gets no listener here and is reached through the button field.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

public class SearchBar extends RelativeLayout {
	
	EditText input;
	ImageButton button;

	public SearchBar(Context context) {
		super(context);
		this.buildLayout();
	}
	
	public void buildLayout(){
    	input = new EditText(this.getContext());
    	button = new ImageButton(this.getContext());
    	button.setImageBitmap(AppTheme.getInstance().getSearchBtnBitmap());
    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	// The hint is the fixed English word "Search", not taken from AppTheme.
    	input.setHint("Search");
    	input.setId(0xFF66);
    	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Aligned to both parent edges, the input spans the full width, so the button, added
		// later, is drawn over its right end.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		input.setLayoutParams(layoutParams);
    	this.addView(input);
    	
    	RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(Utils.dpToPx((Activity)this.getContext(), 40), Utils.dpToPx((Activity)this.getContext(), 40));
    	btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	button.setLayoutParams(btnParams);
    	this.addView(button);
    	
    	int dp = Utils.dpToPx((Activity)this.getContext(), 20);
    	this.setPadding(dp, 0, dp, 0);
	}
	
	public void setTypeface(Typeface typeface){
		this.input.setTypeface(typeface);
	}

}
