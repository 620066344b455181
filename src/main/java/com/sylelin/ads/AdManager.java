/*
 * Three static switches that any code in the process may read or set.
 */
package com.sylelin.ads;

import android.app.Activity;

/**
 * Process-wide ad flags.
 */
public class AdManager {
	public static boolean debugMode;
	public static boolean hasLoaded;
	public static boolean finishOnExit;

	public static void init(Activity activity) {
	}
}
