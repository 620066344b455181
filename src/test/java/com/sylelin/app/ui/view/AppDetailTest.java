package com.sylelin.app.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.lormevo.*;
import com.sylelin.launcher.GameActivity;
import com.sylelin.resource.AppTheme;
import com.sylelin.web.Plugin;
import java.io.File;
import java.nio.file.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	String oldDir = AppTheme.appsDir;
	Activity a;
	PopupDialog d;

	@Before public void setUp() throws Exception {
		AppTheme.appsDir = tmp.getRoot() + "/";
		File jar = new File(tmp.newFolder("g1"), "g1.jar");
		Files.copy(Paths.get("src/main/assets/game.jar"), jar.toPath());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailShow.class)
				.putExtra("mark", "g1").putExtra("name", "Rally").putExtra("path", jar.getPath())
				.putExtra("detail", "http://127.0.0.1/d1");
		a = Robolectric.buildActivity(DetailShow.class, i).setup().get();
		d = (PopupDialog) ShadowDialog.getLatestDialog();
	}

	@After public void tearDown() {
		AppTheme.appsDir = oldDir;
		GameActivity.isHaveRotate = GameActivity.isHaveKeyboard = false;
	}

	@Test public void showsInstalledGameAndPlays() {
		assertEquals("Rally", d.titleView.getText().toString());
		assertEquals(AppTheme.playText, d.primaryButton.getText().toString());
		assertEquals("http://127.0.0.1/d1", shadowOf(d.webPanel.webView).getLastLoadedUrl());
		d.primaryButton.performClick();
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(MingVMLandscapeScreen.class.getName(), game.getComponent().getClassName());
		assertEquals("g1", game.getStringExtra("mark"));
	}

	@Test public void cancelFinishes() {
		shadowOf(a).resetIsFinishing();
		d.secondaryButton.performClick();
		assertTrue(a.isFinishing());
		assertFalse(d.isShowing());
	}

	@Test public void pageDetailCallOpensPopup() throws Exception {
		Plugin p = (Plugin) shadowOf(d.webPanel.webView).getJavascriptInterface("lormevo");
		p.call("detail", "g9,Other,http://127.0.0.1/i.png,http://127.0.0.1/d9");
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == d; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		PopupDialog o = (PopupDialog) ShadowDialog.getLatestDialog();
		assertTrue(o.isShowing());
		assertEquals("Other", o.titleView.getText().toString());
		assertEquals(AppTheme.downloadText, o.primaryButton.getText().toString());
		assertEquals("http://127.0.0.1/d9", shadowOf(o.webPanel.webView).getLastLoadedUrl());
	}
}
