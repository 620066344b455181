package com.sylelin.web;

/**
 * Receives the commands a page sends through Plugin.
 */
public interface PluginCommand {
	/**
	 * Called on the UI thread when the call comes through Plugin.
	 */
	void call(String command, String value);
}
