/*
 * Fetches one app icon and then adds that app's row to the activity's list. load() downloads the
 * bytes, decodes them, scales the image to a 54 dip square and rounds its corners. b stays null if
 * the fetch returns nothing, and holds the last finished step if a later step throws. run() needs
 * load() to have run first: it builds the row from b and the stored texts, and then advances
 * rowCount.
 */
package com.sylelin.ads.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.sylelin.util.Utils;

/**
 * 图片加载任务。
 */
class IconLoadTask implements Runnable {
	final AppRowRunner	owner;
	private final String iconUrl;
	private final String appName;
	private final String appDetail;
	private final String clickUrl;

	IconLoadTask(AppRowRunner owner, String iconUrl, String appName, String appDetail, String clickUrl) {
		this.owner = owner;
		this.iconUrl = iconUrl;
		this.appName = appName;
		this.appDetail = appDetail;
		this.clickUrl = clickUrl;
	}

	/**
	 * Null until load() decodes the icon.
	 */
	private Bitmap b;

	/**
	 * Fetches the icon; AppRowRunner calls it off the UI thread, then posts run().
	 */
	void load() {
		byte[] bts = Utils.fetchBytes(iconUrl, false);
		if (bts != null) {
			try {
				b = BitmapFactory.decodeByteArray(bts, 0, bts.length);
				int iconWidth = Utils.dipToPx(owner.activity, 54);
				// A 54 dip square, e.g. 81 px at density 1.5.
				b = Bitmap.createScaledBitmap(b, iconWidth, iconWidth, true);
				b = InstallerActivity.toRoundCorner(b, 10);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void run() {
		// rowCount % 2 alternates 0 and 1 for successive rows, and a click on the row opens
		// clickUrl.
		View iconView = InstallerActivity.getAppView(owner.activity,
				b,
				"free",
				appName,
				appDetail,
				owner.activity.rowCount % 2,
				new OpenUrlClickListener(this, clickUrl));
		owner.activity.expendlayout.addView(iconView);
		// Incremented after the add, so the next row gets the other parity.
		owner.activity.rowCount++;
	}
}
