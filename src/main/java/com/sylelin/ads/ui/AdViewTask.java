/*
 * Builds one ad banner view and appends it to the owning activity's expendlayout, choosing the ad
 * network by comparing adType with fixed keys. Each branch builds that network's view from the
 * stored unit id, gives it full-width, wrap-content layout params and adds it to the layout. That
 * changes the view tree, so run() has to execute on the UI thread. The domob and wooboo branches
 * fall back to ConfigStore values when the unit id is empty, and an adType matching no key adds
 * nothing.
 */
package com.sylelin.ads.ui;

import android.graphics.Color;
import android.widget.LinearLayout;

import cn.domob.android.ads.DomobAdView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.sylelin.ads.Constants;
import com.sylelin.ads2.ConfigStore;
import com.sylelin.util.Utils;
import com.wooboo.adlib_android.WoobooAdView;

import net.nend.android.NendAdView;

class AdViewTask implements Runnable {
	private final String adType;
	private final String layoutStyle;
	/**
	 * Gives access to the activity whose adView field and expendlayout this task writes to.
	 */
	final AdRowRunner	owner;
	private final String adUnitId;
	private final String spotId;
	/**
	 * Kept as a string; only the wooboo branch reads it.
	 */
	private final String testMode;

	AdViewTask(AdRowRunner owner, String adType, String layoutStyle, String adUnitId, String spotId, String testMode) {
		this.owner = owner;
		this.adType = adType;
		this.layoutStyle = layoutStyle;
		this.adUnitId = adUnitId;
		this.spotId = spotId;
		this.testMode = testMode;
	}

	@Override
	public void run() {
		if (this.adType.equals(Constants.admobKey)) {
			// The medium rectangle is the default. A layoutStyle starting with "bar" in any letter
			// case, e.g. "Bar_top", switches to the standard banner.
			AdSize adsize = AdSize.IAB_MRECT;
			if (!Utils.isEmpty(layoutStyle)) {
				if (layoutStyle.toLowerCase().startsWith("bar")) {
					adsize = AdSize.BANNER;
				}
			}

			// The AdMob view is stored on the activity, replacing any earlier reference, and
			// starts loading with an empty request before it is added.
			this.owner.activity.adView = new AdView(this.owner.activity, adsize, this.adUnitId);
			AdRequest req = new AdRequest();
			this.owner.activity.adView.loadAd(req);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 5 dip of vertical padding, converted to pixels for the screen density.
			int padding = Utils.dipToPx(this.owner.activity, 5);
			this.owner.activity.adView.setLayoutParams(params);
			this.owner.activity.adView.setPadding(0, padding, 0, padding);
			this.owner.activity.expendlayout.addView(this.owner.activity.adView);
		} else if (this.adType.equals(Constants.nendKey)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The spot id arrives as a string and is converted here for the Nend constructor.
			int spot = Utils.parseInt(spotId);
			NendAdView nendView = new NendAdView(this.owner.activity, spot, this.adUnitId);
			nendView.setLayoutParams(params);
			this.owner.activity.expendlayout.addView(nendView);
		} else if (this.adType.equals("domob")) {
			String publisherId = this.adUnitId;
			// An empty unit id falls back to the configured "domob" publisher id.
			if (Utils.isEmpty(publisherId)) {
				publisherId = ConfigStore.getValue("domob");
			}
			LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Uses the fixed "320x50" size whatever layoutStyle says.
			final DomobAdView adView = new DomobAdView(this.owner.activity, publisherId, "320x50");
			adView.setLayoutParams(adParams);
			this.owner.activity.expendlayout.addView(adView);
		} else if (this.adType.equals(Constants.woobooKey)) {
			String adUnitId = this.adUnitId;
			if (Utils.isEmpty(adUnitId)) {
				adUnitId = ConfigStore.getValue("wooboo");
			}

			// Stays false for an empty string; otherwise Boolean.parseBoolean gives true only for
			// "true" in any case, so "yes" gives false.
			boolean testmode = false;
			if (!Utils.isEmpty(testMode)) {
				testmode = Boolean.parseBoolean(testMode);
			}
			WoobooAdView woobooView = new WoobooAdView(this.owner.activity,
					adUnitId,
					Color.BLACK,
					Color.WHITE,
					testmode,
					50,
					null);
			woobooView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			int padding = Utils.dipToPx(this.owner.activity, 5);
			woobooView.setPadding(0, padding, 0, padding);

			this.owner.activity.expendlayout.addView(woobooView);
		}
	}
}
