/*
 * Adds a home-screen shortcut for the current game from the option dialog. It reads the title,
 * icon and orientation from the game's folder under appsDir, then resumes play the way the
 * continue button does.
 */
package com.sylelin.launcher;

import android.content.DialogInterface;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;

class ShortcutClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;

	ShortcutClickListener(GameActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
			AppInfo appInfo = AppInfo.fromPath(AppTheme.appsDir
					+ GameActivity.mark + '/');
			// An orientation other than landscape or portrait adds no shortcut.
			if (appInfo.getOrientation().equals(
					"landscape"))
				activity.installShortcut(appInfo.getTitle(),
						appInfo.getIcon(), true);
			else if (appInfo.getOrientation().equals(
					"portrait"))
				activity.installShortcut(appInfo.getTitle(),
						appInfo.getIcon(), false);
			activity.addDpad();
			activity.loader.removeOverlay();
			activity.loader.display();
	}
}
