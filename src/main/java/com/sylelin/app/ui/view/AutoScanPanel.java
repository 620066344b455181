/*
 * FileListPanel whose scan ignores the path: when not busy it sets busy, shows loading and starts
 * an AutoScanTask on a new thread.
 */
package com.sylelin.app.ui.view;

import android.content.Context;

public class AutoScanPanel extends FileListPanel {

	public AutoScanPanel(Context context) {
		super(context);
	}
	
	@Override
	public void scan(String path){
		try {
			if(!busy){
				busy = true;
				loadingView.showLoading();
				Thread thread = new Thread(new AutoScanTask(this));
				thread.start();
			}
		} catch (Exception e) {
		}
	}
}
