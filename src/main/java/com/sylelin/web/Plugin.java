package com.sylelin.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The page's script object: call(command, value) is forwarded to the PluginCommand on the UI
 * thread.
 */
public class Plugin {
	final Activity activity;
	final PluginCommand target;

	public Plugin(Activity activity, PluginCommand target) {
		this.activity = activity;
		this.target = target;
	}

	@JavascriptInterface
	public void call(String command, String value) {
		// Interface methods run on a WebView background thread, so the call is posted to the UI
		// thread. This returns before the target runs.
		activity.runOnUiThread(new PluginCallTask(this, command, value));
	}
}
