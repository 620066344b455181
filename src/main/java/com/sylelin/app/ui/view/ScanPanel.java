/*
 * Panel whose startScan, when not busy, sets busy, shows the spinner and runs a ScanTask on a new
 * thread; calls made during a scan are ignored.
 */
package com.sylelin.app.ui.view;

import android.content.Context;

public class ScanPanel extends ActivityResolver {

	public ScanPanel(Context context) {
		super(context);
	}
	
	public void startScan(){
		try {
			if(!busy){
				busy = true;
				loadingView.showLoading();
				Thread thread = new Thread(new ScanTask(this));
				thread.start();
			}
		} catch (Exception e) {
		}
	}

}
