package com.sylelin.ads;

import android.app.Activity;

import com.sylelin.ads2.ConfigStore;
import com.sylelin.util.Utils;

/**
 * Process-wide ad flags. init() runs after ConfigStore.load and takes "debug" from it when set.
 */
public class AdManager {
	public static boolean debugMode;
	public static boolean hasLoaded;
	public static boolean finishOnExit;

	public static void init(Activity activity) {
		String debug = ConfigStore.getValue("debug");
		if (!Utils.isEmpty(debug)) {
			debugMode = Boolean.parseBoolean(debug);
		}
	}
}
