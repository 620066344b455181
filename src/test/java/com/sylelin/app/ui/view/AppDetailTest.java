/*
 * Robolectric tests of the game detail popup that DetailShow opens. setUp copies the bundled jar
 * into a temporary games folder as g1, and open builds DetailShow from mark, name, jar path and
 * detail page extras, keeping the activity and its PopupDialog. plays clicks the primary button,
 * then builds the started game screen from that intent to check that it keeps running. Other tests
 * cover cancel, a detail command sent from the page through its script object, and which links the
 * web view keeps.
 */
package com.sylelin.app.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.lormevo.*;
import com.sylelin.launcher.GameActivity;
import com.sylelin.resource.AppTheme;
import com.sylelin.web.Plugin;
import java.io.*;
import java.nio.file.*;
import java.util.jar.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Saved before setUp replaces it, so tearDown can restore it.
	 */
	String oldDir = AppTheme.appsDir;
	Activity a;
	PopupDialog d;

	@Before public void setUp() throws Exception {
		AppTheme.appsDir = tmp.getRoot() + "/";
		File jar = new File(tmp.newFolder("g1"), "g1.jar");
		Files.copy(Paths.get("src/main/assets/game.jar"), jar.toPath());
		// The folder and the jar are both named after the mark, as g1/g1.jar.
		open("g1", "Rally", jar);
	}

	void open(String mark, String name, File jar) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailShow.class)
				.putExtra("mark", mark).putExtra("name", name).putExtra("path", jar.getPath())
				.putExtra("detail", "http://127.0.0.1/d1");
		a = Robolectric.buildActivity(DetailShow.class, i).setup().get();
		// The latest dialog is the popup that DetailShow shows while it is created.
		d = (PopupDialog) ShadowDialog.getLatestDialog();
	}

	// Play starts the game's screen with the game's own extras, and that screen keeps running.
	void plays(Class<? extends Activity> screen, String extras) {
		d.primaryButton.performClick();
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), game.getComponent().getClassName());
		// The extras are joined with spaces so one assertion covers type, mark, main class and
		// runtime.
		assertEquals(extras, game.getStringExtra("type") + " " + game.getStringExtra("mark") + " "
				+ game.getStringExtra("main_class") + " " + game.getStringExtra("runtime"));
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, game).setup();
		assertFalse(c.get().isFinishing());
		c.destroy();
	}

	@After public void tearDown() {
		AppTheme.appsDir = oldDir;
		// Static flags the game screens can set, reset so later tests start clean.
		GameActivity.isHaveRotate = GameActivity.isHaveKeyboard = false;
	}

	@Test public void showsInstalledGameAndPlays() throws Exception {
		assertEquals("Rally", d.titleView.getText().toString());
		assertEquals("Play", d.primaryButton.getText().toString());
		// The popup's web panel loads the page given in the detail extra.
		assertEquals("http://127.0.0.1/d1", shadowOf(d.webPanel.webView).getLastLoadedUrl());
		plays(MingVMLandscapeScreen.class, ".jar g1 sample.GameMidlet MIDP-2.0");
		// The third MIDlet-1 field, tall.Main, becomes the main class, and with the Portrait
		// orientation key the game opens in the portrait screen under MIDP-1.0.
		Manifest m = new Manifest(new ByteArrayInputStream(("Manifest-Version: 1.0\nMIDlet-1: Tall, , tall.Main\n"
				+ "MicroEdition-Profile: MIDP-1.0\nNokia-MIDlet-App-Orientation: Portrait\n").getBytes()));
		File jar = new File(tmp.newFolder("g2"), "g2.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), m)) {
			// One empty entry named after the main class.
			out.putNextEntry(new JarEntry("tall/Main.class"));
		}
		open("g2", "Tall", jar);
		plays(MingVMPortraitScreen.class, ".jar g2 tall.Main MIDP-1.0");
	}

	@Test public void cancelFinishes() {
		shadowOf(a).resetIsFinishing();
		d.secondaryButton.performClick();
		// Cancel both finishes the activity and closes the popup.
		assertTrue(a.isFinishing());
		assertFalse(d.isShowing());
	}

	@Test public void pageDetailCallOpensPopup() throws Exception {
		Plugin p = (Plugin) shadowOf(d.webPanel.webView).getJavascriptInterface("lormevo");
		// The value lists id, title, icon address and detail address, split by commas; call posts
		// to the UI thread, so the loop waits for a new dialog.
		p.call("detail", "g9,Other,http://127.0.0.1/i.png,http://127.0.0.1/d9");
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == d; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		PopupDialog o = (PopupDialog) ShadowDialog.getLatestDialog();
		assertTrue(o.isShowing());
		assertEquals("Other", o.titleView.getText().toString());
		// A game with no installed folder offers Download instead of Play.
		assertEquals("Download", o.primaryButton.getText().toString());
		assertEquals("http://127.0.0.1/d9", shadowOf(o.webPanel.webView).getLastLoadedUrl());
		// An id leading out of the games folder shows nothing to download.
		new JarDownloader(o.webPanel, "../g9,Other,http://127.0.0.1/i.png,http://127.0.0.1/d9").run();
		ShadowLooper.idleMainLooper();
		// No new popup replaces the current one.
		assertSame(o, ShadowDialog.getLatestDialog());
	}

	@Test public void linksStayOnTheDetailSiteOthersOpenInBrowser() {
		WebView v = d.webPanel.webView;
		// A link on the detail page's host loads in the view itself, while the other host starts a
		// view intent and leaves the last loaded page unchanged.
		v.getWebViewClient().shouldOverrideUrlLoading(v, "http://127.0.0.1/d2");
		assertEquals("http://127.0.0.1/d2", shadowOf(v).getLastLoadedUrl());
		v.getWebViewClient().shouldOverrideUrlLoading(v, "http://other.example/x");
		assertEquals("http://127.0.0.1/d2", shadowOf(v).getLastLoadedUrl());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://other.example/x", i.getDataString());
	}
}
