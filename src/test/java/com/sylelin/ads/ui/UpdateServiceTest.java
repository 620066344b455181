/*
 * Robolectric tests of the download service that starts when a game is installed through
 * PluginInstaller. setUp serves files from a LocalServer whose root becomes AppTheme.homePath,
 * points AppTheme.appsDir at a temporary folder and describes one .jar game, g1. start installs
 * it, takes the service intent the activity recorded and runs UpdateNotify's create and start
 * command by hand. await then polls, flushing the main looper, until the service stops itself. The
 * checks cover the notification text, the saved file and metadata, the notification's open intent,
 * and what remains after a 404 or a folder that cannot be made.
 */
package com.sylelin.ads.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import com.ea.racketsrivalseurope.game.v1940.R;
import com.lormevo.QuickSelectGame;
import com.lormevo.UpdateNotify;
import com.sylelin.LocalServer;
import com.sylelin.app.install.PluginInstaller;
import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Both statics are saved before setUp changes them and restored in tearDown.
	 */
	String home = AppTheme.homePath, apps = AppTheme.appsDir;
	LocalServer server;
	Activity activity;
	NotificationManager nm;
	AppInfo item = new AppInfo();

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppTheme.appsDir = tmp.getRoot() + "/";
		activity = Robolectric.buildActivity(QuickSelectGame.class).setup().get();
		nm = activity.getSystemService(NotificationManager.class);
		server = new LocalServer();
		// The test serves the game at /g1.jar under this root.
		AppTheme.homePath = server.url("/");
		item.setId("g1");
		item.setTitle("Racket");
		item.setExtension(".jar");
		// buildPath gives the path under appsDir where a successful download must land.
		item.setPath(AppInfo.buildPath(item));
	}

	@After
	public void tearDown() {
		server.close();
		AppTheme.homePath = home;
		AppTheme.appsDir = apps;
	}

	UpdateService start() {
		// Robolectric only records the service start, so the intent is read back and run through
		// UpdateNotify.
		PluginInstaller.install(activity, R.drawable.icon, item);
		Intent intent = shadowOf(activity).getNextStartedService();
		// Flags 0 and start id 1.
		return Robolectric.buildService(UpdateNotify.class, intent).create().startCommand(0, 1).get();
	}

	void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	String text() {
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// Null unless there is exactly one notification, so an extra notification fails the
		// comparisons.
		return all.size() == 1 ? all.get(0).extras.getString(Notification.EXTRA_TEXT) : null;
	}

	@Test
	public void downloadsArchiveAndNotifies() throws Exception {
		server.files.put("/g1.jar", "JAR".getBytes());
		// a half-sent request holds the server's one dispatcher thread until closed
		Socket hold = new Socket("127.0.0.1", new URL(server.url("/")).getPort());
		hold.getOutputStream().write('G');
		UpdateService service = start();
		// Checks the in-progress text while the service's request is still blocked.
		await(() -> "Downloading".equals(text()));
		hold.close();
		await(() -> shadowOf(service).isStoppedBySelf());
		assertEquals("JAR", new String(Files.readAllBytes(new File(item.getPath()).toPath())));
		// fromPath on the game folder reads back the title saved with the file.
		assertEquals("Racket", AppInfo.fromPath(AppTheme.appsDir + "g1").getTitle());
		assertEquals("Download complete", text());
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(QuickSelectGame.class.getName(), open.getComponent().getClassName());
		// Opening the list with this intent and its nid extra must clear the notification.
		assertNotNull(open.getStringExtra("nid"));
		Robolectric.buildActivity(QuickSelectGame.class, open).setup();
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void failedDownloadLeavesNothing() throws Exception {
		// Nothing is served yet, so the request gets a 404.
		UpdateService service = start();
		await(() -> shadowOf(service).isStoppedBySelf());
		assertFalse(new File(item.getPath()).exists());
		assertNull(AppInfo.fromPath(AppTheme.appsDir + "g1"));
		// A failed download leaves no notification behind.
		assertEquals(0, shadowOf(nm).size());
		// served, but its folder cannot be made
		server.files.put("/g1.jar", "JAR".getBytes());
		// A plain file named g1 takes the name of the game's folder.
		tmp.newFile("g1");
		UpdateService again = start();
		await(() -> shadowOf(again).isStoppedBySelf());
		assertFalse(new File(item.getPath()).exists());
		assertEquals(0, shadowOf(nm).size());
	}
}
