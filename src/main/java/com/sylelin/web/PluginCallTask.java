/*
 * Carries one page command and its value from Plugin.call onto the UI thread, then hands both to
 * the plugin's target.
 */
package com.sylelin.web;

class PluginCallTask implements Runnable {
	final Plugin owner;
	private final String command;
	private final String value;

	PluginCallTask(Plugin owner, String command, String value) {
		this.owner = owner;
		this.command = command;
		this.value = value;
	}

	public void run() {
		owner.target.call(command, value);
	}
}
