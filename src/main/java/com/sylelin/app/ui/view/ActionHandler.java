/*
 * Subclasses get a flag string together with the item and the view it concerns.
 */
package com.sylelin.app.ui.view;

import android.view.View;

import com.sylelin.app.model.AppInfo;

abstract class ActionHandler {

	abstract void onAction(String flag, AppInfo item, View v);
}
