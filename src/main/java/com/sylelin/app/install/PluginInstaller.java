package com.sylelin.app.install;

import android.app.Activity;
import android.content.Intent;

import com.lormevo.UpdateNotify;
import com.sylelin.app.model.AppInfo;

/**
 * Hands an item to the download service (UpdateNotify).
 */
public class PluginInstaller {

	/**
	 * iconRes is not used: the service's notifications use the app icon.
	 */
	public static void install(Activity activity, int iconRes, AppInfo item) {
		// The extras must use the keys the download service reads: id, title, icon, detail,
		// extension and path.
		Intent intent = new Intent(activity, UpdateNotify.class);
		intent.putExtra("id", item.getId());
		intent.putExtra("title", item.getTitle());
		intent.putExtra("icon", item.getIconPath());
		intent.putExtra("detail", item.getDetailUrl());
		intent.putExtra("extension", item.getExtension());
		intent.putExtra("path", item.getPath());
		activity.startService(intent);
	}
}
