/*
 * Builds a full-screen alert dialog entirely in code, sized from the screen's shape, with a title,
 * a message or custom view, and two or three buttons at the bottom. The constructor calls
 * buildLayout, which creates every view and wires each button to a listener class. That class
 * reads the matching OnClickListener field at click time, calls it, then closes the dialog. The
 * set*Button methods only set a button's label, stored callback and visibility. onCreate installs
 * the prebuilt root into the window, and the showing flag turns repeated show or cancel calls into
 * no-ops until the state flips.
 */
package com.sylelin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.racketsrivalseurope.game.v1940.R;
import com.google.ads.AdView;
import com.sylelin.util.Utils;

public class MessageDialog extends Dialog {
	TextView messageView, titleView;
	/**
	 * True from show until the next cancel; it guards both methods against repeat calls.
	 */
	boolean showing;
	LinearLayout contentLayout;
	Button firstButton, secondButton, thirdButton;
	String title;
	/**
	 * Stopped, destroyed and cleared on the UI thread by destroyAd.
	 */
	AdView adView;
	/**
	 * Outer frame built in the constructor and handed to setContentView in onCreate.
	 */
	FrameLayout root;
	int width = 100, height = 94;
	Activity activity;
	/**
	 * Caller callbacks read by the button listener classes when a button is clicked; if one is
	 * null, its button only closes the dialog.
	 */
	OnClickListener firstListener, secondListener, thirdListener;
	/**
	 * Defaults to the two-button layout.
	 */
	public MessageDialog(Activity ct) {
		this(ct, 2);
		setCancelable(false);
	}
	
	/**
	 * buttonCount picks the layout: 2 places the buttons left and right, and 3 adds a third button
	 * centred between them.
	 */
	public MessageDialog(Activity ct, int buttonCount) {
		super(ct);
		this.activity = ct;
		buildLayout(buttonCount);
		// Not cancelable, so the back key does not close it; the buttons or a direct cancel call
		// do.
		setCancelable(false);
		
	}
	
	private void buildLayout(int buttonCount) {
		int w;
		int h;
		// Portrait gives nearly full width and about a third of the height; landscape gives half
		// of each, e.g. an 800x480 screen yields w=400, h=240.
		if (Utils.getScreenWidth(activity) < Utils.getScreenHeight(activity)) {
			w = Utils.getScreenWidth(activity) - Utils.dipToPx(activity, 40);
			h = (Utils.getScreenHeight(activity) / 3) - Utils.dipToPx(activity, 20);
		} else {
			w = Utils.getScreenWidth(activity) / 2;
			h = Utils.getScreenHeight(activity) / 2;
		}
		
		root = new FrameLayout(activity);
		// The root, the background frame and the content layer all use the same w by h, so the
		// drawable sits exactly under the RelativeLayout.
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(w, h);
		root.setLayoutParams(rootParams);
		
		FrameLayout.LayoutParams lp;
		FrameLayout frame = new FrameLayout(activity);
		frame.setBackgroundResource(R.drawable.iphone_dialog);
		lp = new FrameLayout.LayoutParams(w, h);
		lp.gravity = Gravity.CENTER;
		frame.setLayoutParams(lp);
		root.addView(frame);
		
		// Drawn above the background frame because it is added to root second.
		RelativeLayout dialog = new RelativeLayout(activity);
		dialog.setLayoutParams(new FrameLayout.LayoutParams(w, h));
		root.addView(dialog);		
		// title
		titleView = new TextView(activity);
		// The message is placed BELOW this id, so it must be set before messageParams is built.
		titleView.setId(0x888);		
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setShadowLayer(1, 0, -1, 0xff000000);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleView.setLayoutParams(titleParams);
		dialog.addView(titleView);
		// Padding adds 10dp above the title and 15dp between the title and the message.
		titleView.setPadding(0, Utils.dipToPx(activity, 10), 0, Utils.dipToPx(activity, 15));
		
		// message
		messageView = new TextView(activity);
		messageView.setTextSize(16);
		messageView.setTextColor(Color.WHITE);
		messageView.setShadowLayer(1, 0, -1, 0xff000000);
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.addRule(RelativeLayout.BELOW, titleView.getId());
		messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		messageView.setLayoutParams(messageParams);
		dialog.addView(messageView);

		// content: setCustomView puts its view here, where the message sits
		contentLayout = new LinearLayout(activity);
		// Copies the message's rules (below the title, centred), so custom content takes the
		// message's spot.
		contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(messageParams));
		dialog.addView(contentLayout);
		
		// buttons
		
		
		RelativeLayout buttonsLayout = new RelativeLayout(activity);
		buttonsLayout.setId(0x88);
		RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the bottom centre of the dialog, whatever the height of the message.
		buttonsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonsLayout.setLayoutParams(buttonsParams);
		if(buttonCount == 2)
		{
			// Each button gets half the dialog width minus 20dp, e.g. w=400 gives 200px less 20dp.
			w = w / 2 - Utils.dipToPx(activity, 20);
			firstButton = new Button(activity);
			firstButton.setTextColor(Color.WHITE);
			firstButton.getPaint().setFakeBoldText(true);
			firstButton.setShadowLayer(1, 0, -1, 0xff000000);
			firstButton.setBackgroundResource(R.drawable.iphone_dialog_btn);
			
			RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(w, Utils
					.dipToPx(activity, 44));
			// The first button sits at the left edge and the second at the right, both 44dp tall.
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			firstButton.setLayoutParams(buttonLp);
			
			secondButton = new Button(activity);
			secondButton.setTextColor(Color.WHITE);
			secondButton.getPaint().setFakeBoldText(true);
			secondButton.setShadowLayer(1, 0, -1, 0xff000000);
			secondButton.setBackgroundResource(R.drawable.iphone_dialog_btn);
			
			buttonLp = new RelativeLayout.LayoutParams(w, Utils
					.dipToPx(activity, 44));
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			secondButton.setLayoutParams(buttonLp);
			
			buttonsLayout.addView(firstButton);
			buttonsLayout.addView(secondButton);
		}
		else if(buttonCount == 3)
		{
			// Each button gets a third of the width minus 20dp; the third button is centred
			// between the first (left) and the second (right).
			w = w / 3 - Utils.dipToPx(activity, 20);
			firstButton = new Button(activity);
			firstButton.setId(0x68);
			firstButton.setTextColor(Color.WHITE);
			firstButton.getPaint().setFakeBoldText(true);
			firstButton.setShadowLayer(1, 0, -1, 0xff000000);
			firstButton.setBackgroundResource(R.drawable.iphone_dialog_btn);
			
			RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(w, Utils
					.dipToPx(activity, 44));
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			firstButton.setLayoutParams(buttonLp);
			
			secondButton = new Button(activity);
			secondButton.setId(0x88);
			secondButton.setTextColor(Color.WHITE);
			secondButton.getPaint().setFakeBoldText(true);
			secondButton.setShadowLayer(1, 0, -1, 0xff000000);
			secondButton.setBackgroundResource(R.drawable.iphone_dialog_btn);
			
			buttonLp = new RelativeLayout.LayoutParams(w, Utils
					.dipToPx(activity, 44));
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			secondButton.setLayoutParams(buttonLp);
			
			
			thirdButton = new Button(activity);
			thirdButton.setTextColor(Color.WHITE);
			thirdButton.getPaint().setFakeBoldText(true);
			thirdButton.setShadowLayer(1, 0, -1, 0xff000000);
			thirdButton.setBackgroundResource(R.drawable.iphone_dialog_btn);
			
			buttonLp = new RelativeLayout.LayoutParams(w, Utils
					.dipToPx(activity, 44));
			buttonLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			buttonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			thirdButton.setLayoutParams(buttonLp);
			
			// The order of addView only sets drawing order; positions come from each button's
			// rules.
			buttonsLayout.addView(firstButton);
			buttonsLayout.addView(thirdButton);
			buttonsLayout.addView(secondButton);
		}
		dialog.addView(buttonsLayout);
		// Padding keeps the buttons 10dp from the left, 15dp from the right and 20dp above the
		// bottom edge.
		buttonsLayout.setPadding(Utils.dipToPx(activity, 10), 0, Utils.dipToPx(activity,
				15), Utils.dipToPx(activity, 20));
		// Listeners read the callback fields at click time, so set*Button may replace them at any
		// point.
		firstButton.setOnClickListener(new FirstButtonListener(this));
		secondButton.setOnClickListener(new SecondButtonListener(this));
		if(thirdButton != null)
		{
			thirdButton.setOnClickListener(new ThirdButtonListener(this));
		}
	}
	
	public void destroyAd() {
		// Posted to the UI thread so that callers on other threads can use it.
		activity.runOnUiThread(new AdDestroyTask(this));
	}
	public void setBackgroundImage(BitmapDrawable drawable) {
		
	}
	public void setCustomView(View view) {
		// Replaces any earlier custom view, so only one is kept.
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		
	}
	public void setTitleText(String string) {
		titleView.setText(string);
		
	}
	/**
	 * Sets the label and the callback, and makes the button visible.
	 */
	public void setFirstButton(String string, OnClickListener listener) {
		firstButton.setText(string);
		this.firstListener = listener;
		firstButton.setVisibility(View.VISIBLE);
	}
	public void refreshAd() {
	}
	public void setMessageText(String str) {
		messageView.setText(str);	
	}
	public void setSecondButton(String string, OnClickListener listener) {
		secondButton.setText(string);
		this.secondListener = listener;
		secondButton.setVisibility(View.VISIBLE);
	}
	public void onAdFailed() {
		
	}
	/**
	 * thirdButton is created only when the dialog is built with three buttons, so this needs that
	 * constructor argument.
	 */
	public void setThirdButton(String string, OnClickListener listener) {
		thirdButton.setText(string);
		this.thirdListener = listener;
		thirdButton.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Positive, negative and neutral map to the first, second and third button.
	 */
	public void setPositiveButton(String string, OnClickListener listener) {
		setFirstButton(string, listener);
	}
	public void setNegativeButton(String string, OnClickListener listener) {
		setSecondButton(string, listener);
	}
	public void setNeutralButton(String string, OnClickListener listener) {
		setThirdButton(string, listener);
	}
	/**
	 * The dialog's outer frame; subclasses add views over the dialog here.
	 */
	protected FrameLayout getRootLayout() {
		return root;
	}
	@Override
    public void cancel() {
		// Only the first cancel after a show acts; it resets showing so that show works again, and
		// it also hides the window.
		if(showing)
		{
			showing =false;
			super.cancel();
			super.hide();
		}
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		
    	// Consumes the search key so it never reaches the default handling; all other keys pass
    	// through.
    	if(event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
    	{
    		return true;
    	}
    	
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Window w = getWindow();
		// The flags and the no-title feature are set before setContentView, which Android requires
		// for requestWindowFeature.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(root);	
		// A transparent window background lets only the drawn frame show; the window then wraps
		// the root's fixed w by h.
		w.setBackgroundDrawableResource(android.R.color.transparent);

		w.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams windowParams = w.getAttributes();
        // Dims what lies behind the dialog by 0.8 and uses the phone window type.
        windowParams.dimAmount = 0.8f;
        windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        w.setAttributes(windowParams);
	}
	
	@Override
	public void show() {
		
		// Repeated show calls while the dialog is already showing do nothing.
		if(!showing)
		{
			showing = true;
			super.show();
		}
		
	}
}
