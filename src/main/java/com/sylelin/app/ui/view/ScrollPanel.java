/*
 * Layout with a logo image pinned to the top right and a vertical scrolling list in the space to
 * its left. ItemRows are appended to the list, holding one or two BlockViews each, and the logo
 * takes a click listener from outside.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

public class ScrollPanel extends RelativeLayout {

	private ScrollView scroll;
	private LinearLayout list;
	
	private ImageView logo;

	public ScrollPanel(Context context) {
		super(context);
		this.buildLayout();
	}

	public void buildLayout() {
		scroll = new ScrollView(this.getContext());
		scroll.setVerticalScrollBarEnabled(false);
		logo = new ImageView(this.getContext());
		
		list = new LinearLayout(this.getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The scroll view's LEFT_OF rule refers to this id.
		logo.setId(0xFF66);
		// Resource 0 removes the background, leaving only the bitmap.
		logo.setBackgroundResource(0);
		logo.setImageBitmap(AppTheme.getInstance().getMoreBitmap());
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		logo.setLayoutParams(layoutParams);
		this.addView(logo);
		
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scrollParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		scrollParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Keeps the scroll view from running under the logo.
		scrollParams.addRule(RelativeLayout.LEFT_OF, logo.getId());
		// Pads the logo 20 dp from the top and 8 dp from the right edge.
		logo.setPadding(0, Utils.dpToPx((Activity)this.getContext(), 20), Utils.dpToPx((Activity)this.getContext(), 8), 0);
		scroll.setLayoutParams(scrollParams);
		scroll.addView(list);
    	this.addView(scroll);
    	// Insets the list 8 dp from the left and top.
    	scroll.setPadding(Utils.dpToPx((Activity)this.getContext(), 8), Utils.dpToPx((Activity)this.getContext(), 8), 0, 0);
	}
	
	/**
	 * Has no effect in this class.
	 */
	public void onSelectionChanged(int left, int top, BlockView view){
	}

	public void setLogoClickListener(View.OnClickListener listener) {
		this.logo.setOnClickListener(listener);
	}
	
	/**
	 * Appends a row the caller has already filled.
	 */
	public void addRow(ItemRow row){
		this.list.addView(row, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Wraps a single view in a new row of its own.
	 */
	public void addItemRow(BlockView itemView){
		ItemRow row = new ItemRow(this.getContext());
		row.addItem(itemView);
		this.list.addView(row, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Puts two views in one row, left to right in argument order.
	 */
	public void addPairRow(BlockView view1, BlockView view2){
		ItemRow row = new ItemRow(this.getContext());
		row.addItem(view1);
		row.addItem(view2);
		this.list.addView(row, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
