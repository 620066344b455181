/*
 * Robolectric tests of the installer screen that Main opens. setUp points AppTheme.cacheDir at a
 * temporary folder, starts Main and reads the bundled game.jar, whose bytes are the expected file
 * content and whose length becomes the installed game's mark. Tests feed XML documents straight to
 * UiLoadRunner and run ApkDownloader on their own threads against LocalServer or a raw socket.
 * await polls, flushing the main looper between checks, for work done off the main thread.
 * tearDown resets static counters and flags and deletes the game folder that the install writes
 * under /sdcard.
 */
package com.sylelin.ads.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.racketsrivalseurope.game.v1940.Main;
import com.google.ads.AdView;
import com.lormevo.BasicMingStore;
import com.lormevo.MingVMLandscapeScreen;
import com.sylelin.LocalServer;
import com.sylelin.ads2.ConfigStore;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallerActivityTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	InstallerActivity a;
	/**
	 * Saved before setUp overrides it, so tearDown can restore it.
	 */
	String cacheDir = AppTheme.cacheDir;
	byte[] jar;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppTheme.cacheDir = tmp.getRoot() + "/";
		// Main's instance is stored in an InstallerActivity field, so Main is a subclass of it.
		a = Robolectric.buildActivity(Main.class).setup().get();
		jar = Utils.readBytes(a.getAssets().open("game.jar"));
		// Runs tasks posted during creation so each test starts from a settled screen.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() throws Exception {
		AppTheme.cacheDir = cacheDir;
		// Static counters that the start in setUp increments; without this reset
		// runCountGrowsAcrossStarts would not see 1 after one start.
		ConfigStore.runCount = ConfigStore.showCount = 0;
		InstallerActivity.isLoad = false;
		// The install writes outside the temporary folder, in a folder named after the jar's
		// length, so it is removed by hand.
		File dir = new File("/sdcard/mingvm/apps/" + jar.length);
		new File(dir, jar.length + ".jar").delete();
		dir.delete();
	}

	static void await(BooleanSupplier c) throws InterruptedException {
		// Up to 500 rounds of 10 ms, then one final check, so a timeout fails the test on the
		// condition's last value.
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(c.getAsBoolean());
	}

	static View find(View v, String text) {
		// Unlike StartApp.find, this compares the text's toString with equals.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	void load(String xml) {
		// Runs the loader synchronously on the test thread; a null document passes null bytes
		// instead of encoding nothing.
		new UiLoadRunner(a, xml == null ? null : xml.getBytes()).run();
	}

	@Test
	public void playNowInstallsBundledGameAndStartsIt() throws Exception {
		// Clicking the view with id 2185 installs the bundled game and starts it.
		a.findViewById(2185).performClick();
		// The mark is the jar length as decimal text, e.g. a 12345-byte jar lands at
		// /sdcard/mingvm/apps/12345/12345.jar.
		String mark = "" + jar.length;
		assertArrayEquals(jar, Utils.readFile("/sdcard/mingvm/apps/" + mark + "/" + mark + ".jar"));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MingVMLandscapeScreen.class.getName(), i.getComponent().getClassName());
		assertEquals(".jar", i.getStringExtra("type"));
		assertEquals(mark, i.getStringExtra("mark"));
		assertEquals("sample.GameMidlet", i.getStringExtra("main_class"));
		assertEquals("MIDP-2.0", i.getStringExtra("runtime"));
	}

	@Test
	public void remoteDocumentShowsRowsAdsMoreAndFinish() throws Exception {
		// Null, HTML and plain text must each leave no rows and the more button still gone.
		load(null);
		load("<html><body>not xml");
		load("plain text");
		assertEquals(0, a.expendlayout.getChildCount());
		assertEquals(View.GONE, a.more.getVisibility());
		try (LocalServer s = new LocalServer()) {
			s.files.put("/i.png", Utils.readBytes(a.getAssets().open("icon.png")));
			// One document with a more link, one app row whose icon is served locally, an ad, and
			// a show count of 5.
			load("<?xml version=\"1.0\"?><r><more url=\"http://m.example/\"/><list><app name=\"Tennis\" icon=\""
					+ s.url("/i.png") + "\" desc=\"Fun\" url=\"http://a.example/t\"/></list>"
					+ "<ad type=\"admob\" view=\"bar\" adid=\"x\"/><show num=\"5\"/></r>");
			// Two children are expected, one row and one AdView in either order, so the wait only
			// counts them.
			await(() -> a.expendlayout.getChildCount() == 2);
		}
		assertEquals(View.VISIBLE, a.more.getVisibility());
		// The show element's num sets both counters to 5.
		assertEquals(5, ConfigStore.runCount);
		assertEquals(5, ConfigStore.showCount);
		View row = a.expendlayout.getChildAt(0) instanceof AdView ? a.expendlayout.getChildAt(1) : a.expendlayout.getChildAt(0);
		// XOR: exactly one of the two children is the ad.
		assertTrue(a.expendlayout.getChildAt(0) instanceof AdView ^ a.expendlayout.getChildAt(1) instanceof AdView);
		assertNotNull(find(row, "Tennis"));
		// The row's view with id 104 must hold the image downloaded from the local server.
		assertNotNull(((ImageView) row.findViewById(104)).getDrawable());
		row.performClick();
		assertEquals("http://a.example/t", shadowOf(a).getNextStartedActivity().getDataString());
		assertFalse(a.isFinishing());
		// A finish document alone closes the activity, which may happen after posted work, hence
		// the await.
		load("<finish/>");
		await(a::isFinishing);
	}

	@Test
	public void apkDownloaderInstallsDownloadedFileOrNothingOn404() throws Exception {
		// 30000 bytes with only the last set to 7, so a truncated or zero-filled copy would not
		// compare equal.
		byte[] apk = new byte[30000];
		apk[29999] = 7;
		try (LocalServer s = new LocalServer()) {
			s.files.put("/g.apk", apk);
			download(s.url("/g.apk"));
			ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
			// After a full download the progress message reads 100% and the dialog has been
			// dismissed.
			assertEquals("Loading... 100%", shadowOf(d).getMessage().toString());
			assertFalse(d.isShowing());
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			assertEquals("application/vnd.android.package-archive", i.getType());
			assertArrayEquals(apk, Utils.readFile(i.getData().getPath()));
			download(s.url("/none.apk"));
			// A 404 still opens a new progress dialog, which is dismissed without starting any
			// install intent.
			assertNotSame(d, ShadowDialog.getLatestDialog());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	/**
	 * Runs the downloader on its own thread, waits up to 10 seconds, then runs the tasks it posted
	 * to the main looper.
	 */
	void download(String url) throws Exception {
		Thread t = new Thread(new ApkDownloader(a, url));
		t.start();
		t.join(10000);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void cancelStopsApkDownload() throws Exception {
		CountDownLatch rest = new CountDownLatch(1);
		// A raw loopback socket with a backlog of 1, so the response can be held halfway.
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The server thread ignores every error, such as the client closing the connection
			// early.
			new Thread(() -> {
				try (Socket c = ss.accept()) {
					OutputStream o = c.getOutputStream();
					// Announces 20000 bytes but sends only 10000 until rest is counted down, which
					// keeps the download in progress.
					o.write("HTTP/1.0 200 OK\r\nContent-Length: 20000\r\n\r\n".getBytes());
					o.write(new byte[10000]);
					o.flush();
					rest.await();
					o.write(new byte[10000]);
				} catch (Exception e) {
				}
			}).start();
			Thread t = new Thread(new ApkDownloader(a, "http://127.0.0.1:" + ss.getLocalPort() + "/c.apk"));
			t.start();
			// A percentage in the message shows that bytes have been read and the dialog exists.
			await(() -> a.mProgressDialog != null && shadowOf(a.mProgressDialog).getMessage().toString().endsWith("%"));
			ProgressDialog d = a.mProgressDialog;
			// The positive button of the progress dialog cancels the download.
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			// Releases the held half so the server thread can end whether or not the client still
			// reads.
			rest.countDown();
			t.join(10000);
			ShadowLooper.idleMainLooper();
			assertFalse(d.isShowing());
		}
		assertNull(shadowOf(a).getNextStartedActivity());
		// Cancelling must leave no partial file in the cache folder.
		assertFalse(new File(AppTheme.cacheDir + "c.apk").exists());
	}

	@Test
	public void moreGamesOpensStoreOrBrowser() {
		// This URL opens the store activity with need set to false, while the next one opens a
		// browser view intent.
		a.more_url = "http://c.store.example/list";
		a.more.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(BasicMingStore.class.getName(), i.getComponent().getClassName());
		assertFalse(i.getBooleanExtra("need", true));
		a.more_url = "http://other.example/games";
		a.more.performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://other.example/games", i.getDataString());
	}

	@Test
	public void backTwiceFinishes() {
		// The first back press only shows a toast; the second finishes the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Press 'Back Key' again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void exitAsksYesNoAndYesFinishes() {
		// "No" dismisses the dialog without finishing; the second exit dialog asks to quit and
		// "Yes" finishes.
		a.exit();
		Dialog d = ShadowDialog.getLatestDialog();
		find(d.getWindow().getDecorView(), "No").performClick();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());
		a.exit();
		d = ShadowDialog.getLatestDialog();
		assertNotNull(find(d.getWindow().getDecorView(), "Are you sure you want to quit?"));
		find(d.getWindow().getDecorView(), "Yes").performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void runCounterGrowsAcrossStarts() {
		// The start in setUp already counted once, and each further build adds one.
		assertEquals(1, ConfigStore.runCount);
		Robolectric.buildActivity(Main.class).setup();
		assertEquals(2, ConfigStore.runCount);
	}
}
