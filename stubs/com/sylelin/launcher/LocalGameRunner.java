// Stand-in for the J2ME virtual machine: finds the game archive and its main class, runs no game code, and shows a plain screen with the game's name, the last key it took and its lifecycle state.
package com.sylelin.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.jar.Manifest;

import com.sylelin.keymap.TouchOverlay;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

public class LocalGameRunner extends GameRunner {
	final GameScreen view;
	// MIDlet-Name from the archive's manifest, else the mark.
	String name = "";
	// Key code of the last key down the game view took, 0 before any.
	int lastKey;
	// "", then loaded, running, paused, destroyed or quit.
	String state = "";

	public LocalGameRunner(GameActivity activity, TouchOverlay overlay) {
		view = new GameScreen(activity);
		setOverlay(overlay);
	}

	@Override
	public void load(String mark, String mainClass, String type, String runtime) throws Exception {
		String archive = AppTheme.appsDir + mark + "/" + mark + type;
		if (!new File(archive).isFile()) {
			throw new Exception("No game archive " + archive);
		}
		if (Utils.readZipEntry(archive, mainClass.replace('.', '/') + ".class") == null) {
			throw new Exception("No main class " + mainClass + " in " + archive);
		}
		name = mark;
		byte[] manifest = Utils.readZipEntry(archive, "META-INF/MANIFEST.MF");
		if (manifest != null) {
			String midletName = new Manifest(new ByteArrayInputStream(manifest))
					.getMainAttributes().getValue("MIDlet-Name");
			if (midletName != null) {
				name = midletName;
			}
		}
		setState("loaded");
	}

	@Override
	public void start() {
		setState("running");
	}

	@Override
	public void pause() {
		setState("paused");
	}

	@Override
	public void resume() {
		setState("running");
	}

	@Override
	public void destroy() {
		setState("destroyed");
	}

	@Override
	public void quit() {
		setState("quit");
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void setOverlay(TouchOverlay overlay) {
		overlay.setGameView(view);
	}

	void setState(String state) {
		this.state = state;
		view.postInvalidate();
	}

	/**
	 * The game screen: takes key focus and records each key down.
	 */
	class GameScreen extends View {
		final Paint paint = new Paint();

		GameScreen(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
			setBackgroundColor(Color.DKGRAY);
			paint.setColor(Color.WHITE);
			paint.setTextSize(24);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			lastKey = keyCode;
			invalidate();
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawText(name, 10, 30, paint);
			canvas.drawText("Key: " + lastKey + " " + KeyEvent.keyCodeToString(lastKey), 10, 60, paint);
			canvas.drawText("State: " + state, 10, 90, paint);
		}
	}
}
