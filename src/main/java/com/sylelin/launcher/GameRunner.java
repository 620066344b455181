package com.sylelin.launcher;

import android.content.pm.ActivityInfo;
import android.view.View;

import java.io.IOException;

import com.sylelin.keymap.TouchOverlay;
import com.sylelin.util.Utils;

/**
 * Runs one game for GameActivity: load, then start, with pause/resume around the activity's own
 * and destroy or quit at the end. getView() is the game screen the activity lays out; the overlay
 * sends its key events to that view.
 */
public abstract class GameRunner {

	/**
	 * Throws if the game cannot be run, for example when its archive or main class is missing.
	 */
	public abstract void load(String mark, String mainClass, String type, String runtime)
			throws Exception;

	public abstract void start();

	public abstract void pause();

	public abstract void resume();

	public abstract void destroy();

	public abstract void quit();

	public abstract View getView();

	/**
	 * Hands the overlay the game view its touches are sent to.
	 */
	public abstract void setOverlay(TouchOverlay overlay);

	/**
	 * The runtime's default control layout for the requested orientation:
	 * libsDir + runtime + "/control_portrait.xml" when portrait is requested, else
	 * "/control_landscape.xml". Null when the file is absent or unreadable.
	 */
	public static byte[] readControl(GameActivity activity, String libsDir, String runtime,
			int requestedOrientation) {
		// Any value other than SCREEN_ORIENTATION_PORTRAIT, including unspecified or sensor, reads
		// the landscape file.
		String orientation = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				? "portrait" : "landscape";
		try {
			// Nothing is inserted between libsDir and runtime, so libsDir must end with a
			// separator. For example, "/x/" with runtime "r" gives "/x/r/control_landscape.xml".
			return Utils.readFile(libsDir + runtime + "/control_" + orientation + ".xml");
		} catch (IOException e) {
			// A missing file raises FileNotFoundException, which is an IOException, so it gives
			// null here.
			return null;
		}
	}
}
