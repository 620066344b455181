/*
 * Handles an action by calling the host's onBeforeChange and then onAfterChange, ignoring the
 * flag, the item and the view.
 */
package com.sylelin.app.ui.view;

import android.view.View;

import com.sylelin.app.model.AppInfo;

class ActionListener extends ActionHandler {
	
	final ActivityResolver host;
	
	ActionListener(ActivityResolver host){
		this.host = host;
	}

	public void onAction(String flag, AppInfo item, View v) {
		host.onBeforeChange();
		host.onAfterChange();
	}
}
