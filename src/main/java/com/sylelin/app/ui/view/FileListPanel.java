/*
 * Panel that lists the folders under a path on a worker thread and opens a tapped item through
 * ActivityResolver.resolve. scan checks the SD card first: when it is unavailable, an info dialog
 * appears whose button calls retryListener; otherwise the busy flag lets one DirectoryScanTask run
 * at a time.
 */
package com.sylelin.app.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

public class FileListPanel extends ActivityResolver {
	
	View.OnClickListener clickListener;

	public FileListPanel(Context context) {
		super(context);
		ready = false;
		listView.setOnItemClickListener(new ItemOpenListener(this));
	}
	
	public void setClickListener(View.OnClickListener listener){
		this.clickListener = listener;
	}
	
	@Override
	public void scan(String path){
		try {
			if(!Utils.isSdcardAvailable()){
				AlertDialog dialog = new AlertDialog.Builder(this.getContext()).create();
				dialog.setTitle(AppTheme.infoText);
				dialog.setMessage(AppTheme.sdcardBusyText);
				dialog.setButton(AppTheme.cancelText, new ConfirmClickListener(this));
				dialog.show();
			}else{
				// DirectoryScanTask clears busy when it finishes, so scan calls made during a scan
				// are ignored, not queued.
				if(!busy){
					busy = true;
					loadingView.showLoading();
					Thread thread = new Thread(new DirectoryScanTask(this, path));
					thread.start();
				}
			}
		} catch (Exception e) {
		}
	}
}
