package com.sylelin.ads.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.sylelin.app.ui.view.AutoScanPanel;
import com.sylelin.resource.AppTheme;
import com.sylelin.resource.ResourceLoader;

/**
 * The store: a home of tiles; each tile opens a panel whose back button returns home. Back on a
 * panel returns home, Back on the home leaves.
 */
public class BaseStoreActivity extends Activity {

	HomePanel home;
	AutoScanPanel recent;
	View.OnClickListener backClick;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppTheme.loadStrings(this);
		AppTheme.init(this);
		ResourceLoader.setContext(this);
		backClick = new BackClickListener(this);
		home = new HomePanel(this);
		setContentView(home);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Home has no parent whenever another panel is the content view.
			if (home.getParent() == null) {
				setContentView(home);
			} else {
				finish();
			}
			// Consumed in both cases, so the system's default Back does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
