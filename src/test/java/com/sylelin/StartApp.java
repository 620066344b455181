/*
 * Starts one activity by hand in Robolectric: system properties choose the activity class, string
 * extras and an optional text to click. show builds the activity, lets threads and posted tasks
 * settle through idle, prints the view tree and any showing dialog, then draws the decor view into
 * a PNG. After a click, the intent the activity tried to start is fed back into show, so a second
 * screen is printed and saved too.
 */
package com.sylelin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts one activity in Robolectric, as Android would from its intent, and shows its screen:
 * mvn -B test -Dtest=StartApp [-Dactivity=Main|QuickSelectGame|MingStore|...] [-Dextras=k=v,k=v]
 * [-Dclick="Play Now"] (clicks that text, then starts the activity it asks for). Prints the view
 * tree and writes target/screen-<activity>.png. Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Reports external storage as mounted; AppListActivityTest shows that removed storage
		// leads to an error dialog instead of the screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String name = System.getProperty("activity", "Main");
		Intent intent = new Intent();
		// "Main" maps to its full class name; any other name gets the fixed package prefix, so
		// -Dactivity=MingStore names that class in that package.
		intent.setClassName("com.ea.racketsrivalseurope.game.v1940", name.equals("Main")
				? "com.ea.racketsrivalseurope.game.v1940.Main" : "com.lormevo." + name);
		String extras = System.getProperty("extras", "");
		// An empty property splits into one empty piece, which is skipped like any piece without
		// '='; only the first '=' splits, so "u=a=b" gives key u and value "a=b", and every value
		// is a String extra.
		for (String pair : extras.split(",")) {
			if (pair.contains("=")) {
				intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		Activity activity = show(intent);
		String click = System.getProperty("click");
		if (click != null) {
			// Depth-first search of the whole window for the first TextView whose text matches
			// exactly.
			View target = find(activity.getWindow().getDecorView(), click);
			System.out.println("click: " + click + (target == null ? " (not found)" : ""));
			if (target != null) {
				target.performClick();
				idle();
				// Under Robolectric a started activity is only recorded, so the intent is read
				// back here and shown by hand.
				Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
				System.out.println("started: " + next);
				// An intent with no component, such as an implicit view action, is printed but not
				// shown, since show needs a class name.
				if (next != null && next.getComponent() != null) {
					show(next);
				}
			}
		}
	}

	private static Activity show(Intent intent) throws Exception {
		// Class.forName fails for an unknown name, and asSubclass throws ClassCastException for a
		// class that is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives create, start and resume; visible attaches the window so the decor view
		// gets a size to draw at.
		Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		idle();
		View root = activity.getWindow().getDecorView();
		// The suffix marks an activity that already called finish while starting or idling.
		System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
		print(root, "");
		// Only the most recent dialog is checked, and only if it is still showing.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
		// Measures with EXACTLY specs at the window's current size before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		// createBitmap rejects a width or height of 0, which a window that never got a size would
		// have, so both are at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and running the same activity again
		// overwrites its file.
		File png = new File("target/screen-" + type.getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
		return activity;
	}

	/** Lets threads and posted tasks run for about three seconds. */
	private static void idle() throws InterruptedException {
		// Each round sleeps 100 ms of real time for background threads, then advances the main
		// looper by 100 ms so delayed tasks that fall due also run.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}

	private static View find(View v, String text) {
		// contentEquals compares characters against any CharSequence, so styled or non-String text
		// still matches.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void print(View v, String indent) {
		// Views with no id print no id part.
		String id = v.getId() == View.NO_ID ? "" : " id=" + v.getId();
		String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text
				+ (v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE"));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
