/*
 * Full-screen dialog that shows one AppInfo: icon and title in a header, its detail page in a
 * WebPanel, and a footer with a primary button for download or play and a secondary cancel button.
 * The layout is built once in the constructor and installed as the content view in onCreate. show
 * fills the views only when the dialog is not already showing, then loads the detail URL; cancel
 * clears the web state and closes. queued is keyed by item key, and onItemAction removes an item
 * from it before handing the item to PluginInstaller.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Hashtable;

import com.ea.racketsrivalseurope.game.v1940.R;
import com.sylelin.app.install.ItemActionListener;
import com.sylelin.app.install.PluginInstaller;
import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

public class PopupDialog extends Dialog implements ItemActionListener {

	/**
	 * Built by buildLayout and set as the content view in onCreate; it stays null if building
	 * threw before it was created.
	 */
	RelativeLayout root;
	/**
	 * Guards show and cancel so that repeated calls do nothing until the state flips.
	 */
	boolean showing;
	ImageView icon;
	TextView titleView;
	WebPanel webPanel;
	public Button primaryButton;
	
	int maxWidth = 100;
	int maxHeight = 94;

	AppInfo currentItem;
	/**
	 * Keys of items waiting on an action; isQueued tests membership and onItemAction removes the
	 * key.
	 */
	Hashtable queued;
	/**
	 * The last host passed to show, stored even when the dialog was already showing.
	 */
	ActivityResolver host;
	public Button secondaryButton;
	/**
	 * Read in onCreate, so it has to be set before the dialog window is first created.
	 */
	public float dimAmount = 0.8F;
	/**
	 * Cast to Activity for dp conversion and for the installer call.
	 */
	Context context;

	public PopupDialog(Context context) {
		super(context);
		this.context = context;
		queued = new Hashtable();
		buildLayout();
	}
	
	/**
	 * Header at the top, footer at the bottom, and the WebPanel between them through BELOW and
	 * ABOVE rules that refer to the ids set on the header and footer.
	 */
	private void buildLayout(){
		LayoutParams param;
		// A failure is only printed, which leaves the fields created after it null.
		try {
			root = new RelativeLayout(this.context);
			
			LinearLayout head = new LinearLayout(this.context);
			// This id is what the WebPanel's BELOW rule refers to.
			head.setId(104);
			// The icon is 48 dp square and the title 48 dp tall, so the two share one header
			// height.
			param = new LinearLayout.LayoutParams(Utils.dpToPx((Activity)context, 48), Utils.dpToPx((Activity)context, 48));
			icon = new ImageView(this.context);
			icon.setLayoutParams(param);
			head.addView(icon);
			
			titleView = new TextView(this.context);
			param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.dpToPx((Activity)context, 48));
			titleView.setGravity(android.view.Gravity.CENTER_VERTICAL);
			titleView.setTypeface(AppTheme.getInstance().getTypeface());
			titleView.setTextColor(AppTheme.getInstance().getTextColor());
			titleView.setTextAppearance(context, android.R.style.TextAppearance_Large);
			titleView.setSingleLine();
			titleView.setLayoutParams(param);
			head.addView(titleView);
			
			RelativeLayout.LayoutParams headParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			headParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			head.setLayoutParams(headParam);
			root.addView(head);
			
			RelativeLayout footLayer = new RelativeLayout(this.context);
			// This id is what the WebPanel's ABOVE rule refers to.
			footLayer.setId(136);
			RelativeLayout.LayoutParams footParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			footParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			footLayer.setLayoutParams(footParam);
			root.addView(footLayer);
			
			LinearLayout actionLayer = new LinearLayout(this.context);
			primaryButton = new Button(this.context);
			primaryButton.setText(AppTheme.downloadText);
			primaryButton.setOnClickListener(new PrimaryClickListener(this));
			actionLayer.addView(primaryButton);
			
			secondaryButton = new Button(this.context);
			secondaryButton.setText(AppTheme.cancelText);
			secondaryButton.setOnClickListener(new SecondaryClickListener(this));
			actionLayer.addView(secondaryButton);
			
			RelativeLayout.LayoutParams actionParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The button row is horizontal by default and centered in the footer, so the two
			// buttons sit side by side in the middle.
			actionParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			actionLayer.setLayoutParams(actionParam);
			footLayer.addView(actionLayer);
			
			webPanel = new WebPanel(this.context);
			RelativeLayout.LayoutParams panelParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			panelParam.addRule(RelativeLayout.BELOW, head.getId());
			panelParam.addRule(RelativeLayout.ABOVE, footLayer.getId());
			webPanel.setLayoutParams(panelParam);
			root.addView(webPanel);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Compares by getKey, so two AppInfo objects with the same key count as one.
	 */
	final boolean isQueued(AppInfo item){
		return queued.containsKey(item.getKey());
	}
	
	/**
	 * The item and host are stored on every call, but the views are filled only when not already
	 * showing; a second show while visible changes currentItem without repainting.
	 */
	public void show(ActivityResolver host, AppInfo item){
		currentItem = item;
		this.host = host;
		
		if(!showing){
			showing = true;
			icon.setImageBitmap(item.getIcon());
			titleView.setText(item.getTitle());
			primaryButton.setVisibility(View.VISIBLE);
			// Installed items get the play label; others get the download label, and the button is
			// hidden while a download is running.
			if(item.isInstalled()){
				primaryButton.setText(AppTheme.playText);
			}else {
				primaryButton.setText(AppTheme.downloadText);
				if(item.isDownloading()){
					primaryButton.setVisibility(View.GONE);
				}
			}
			super.show();
			// The page starts loading after the dialog is up; WebPanel.load shows its own spinner.
			webPanel.load(item.getDetailUrl());
		}
	}
	
	@Override
	public void cancel(){
		// Clears the web cache, history and form data before closing; cancel while hidden does
		// nothing.
		if(showing){
			webPanel.clearWebCache();
			showing = false;
			super.cancel();
		}
	}
	
	/**
	 * Removes the item from queued first, then starts installation with the app's icon resource.
	 */
	public void onItemAction(AppInfo item) {
		queued.remove(item.getKey());
		PluginInstaller.install((Activity)context, R.drawable.icon, item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature has to be requested before setContentView, which follows.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(root);
	    // A transparent background and a MATCH_PARENT window let the dialog cover the screen, with
	    // what lies behind dimmed by dimAmount.
	    window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.dimAmount = this.dimAmount;
		// Switches the window from the default dialog type to the system-level TYPE_PHONE type.
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        window.setAttributes(windowParams);
	}
	
}
