package com.sylelin.app.install;

import com.sylelin.app.model.AppInfo;

/**
 * Told when the user asks for an item to be installed.
 */
public interface ItemActionListener {
	/**
	 * Receives the item the user picked to install.
	 */
	void onItemAction(AppInfo item);
}
