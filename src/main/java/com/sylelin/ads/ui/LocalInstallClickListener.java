/*
 * Copies the bundled game.jar from assets to the SD card and launches it. The folder and file
 * names come from the jar's byte length. Apps whose extension is "flash" launch only when the
 * owner's checkHavePlayer returns true; all others launch at once. Any exception is printed and
 * swallowed.
 */
package com.sylelin.ads.ui;

import android.view.View;

import com.sylelin.app.ui.view.ActivityResolver;
import com.sylelin.launcher.GameActivity;
import com.sylelin.app.model.AppInfo;
import com.sylelin.util.Utils;

class LocalInstallClickListener implements View.OnClickListener {
	final InstallerActivity	owner;

	LocalInstallClickListener(InstallerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			Thread.sleep(68);
			byte[] byt = Utils.readBytes(owner.getAssets().open("game.jar"));
			if (byt != null) {
				// For example, a 123456-byte jar is written to
				// /sdcard/mingvm/apps/123456/123456.jar. fromPath then reads that directory.
				Utils.writeFile("/sdcard/mingvm/apps/" + byt.length + "/" + byt.length + ".jar", byt);
				AppInfo app = AppInfo.fromPath("/sdcard/mingvm/apps/" + byt.length + "/");
				if (app != null) {
					app.setLocal(true);
				}

				// Configuration is initialised before either launch path runs.
				GameActivity.initConf();
				// flash games need the player installed first
				if (app.getExtension() == null || !app .getExtension() .equals( "flash")) {
					ActivityResolver.launch(owner, app, false);
				} else {
					if (owner.checkHavePlayer()) {
						ActivityResolver.launch(owner, app, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
