/*
 * Acts on the dialog's current item. An installed item is launched after GameActivity.initConf().
 * Any other item is stored in the dialog's queue under its key, marked as downloading and handed
 * to onItemAction. The dialog closes either way.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.view.View;

import com.sylelin.app.model.AppInfo;
import com.sylelin.launcher.GameActivity;

/**
 * Play when the item is installed; otherwise queue it and start its download.
 */
class PrimaryClickListener implements View.OnClickListener {

	final PopupDialog owner;

	PrimaryClickListener(PopupDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		AppInfo item = owner.currentItem;
		if (item.isInstalled()) {
			GameActivity.initConf();
			ActivityResolver.launch((Activity) owner.context, item, false);
		} else {
			owner.queued.put(item.getKey(), item);
			item.setDownloading(true);
			owner.onItemAction(item);
		}
		owner.cancel();
	}
}
