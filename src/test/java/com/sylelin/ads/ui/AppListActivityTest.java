/*
 * Robolectric tests of the installed-games grid opened through QuickSelectGame. Each test points
 * AppTheme.appsDir at a temporary folder, and start builds the activity, waits for its background
 * load and then flushes the main looper. The tests check the grid cells, the intent a tap starts,
 * the store button and notification clearing on an empty folder, and the dialog shown when storage
 * is removed. tearDown restores the shared static folder and the rotate and keyboard flags, since
 * statics outlive each test.
 */
package com.sylelin.ads.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.*;
import com.lormevo.*;
import com.sylelin.app.model.AppInfo;
import com.sylelin.launcher.GameActivity;
import com.sylelin.resource.AppTheme;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Captured at construction, before setUp replaces it, so tearDown can put the shared static
	 * back.
	 */
	String oldDir = AppTheme.appsDir;
	Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickSelectGame.class);

	@Before public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppTheme.appsDir = tmp.getRoot() + "/";
	}

	@After public void tearDown() {
		AppTheme.appsDir = oldDir;
		GameActivity.isHaveRotate = GameActivity.isHaveKeyboard = false;
	}

	AppListActivity start() throws Exception {
		AppListActivity a = Robolectric.buildActivity(QuickSelectGame.class, intent).setup().get();
		// Polls isLoading for at most 500 × 10 ms, five seconds; if loading never ends the test
		// goes on and its assertions fail instead.
		for (int i = 0; i < 500 && a.isLoading; i++) Thread.sleep(10);
		// Runs the main-thread tasks that loading posted before the grid is read.
		ShadowLooper.idleMainLooper();
		return a;
	}

	@Test public void gridShowsGamesAndTapPlays() throws Exception {
		// g1 and g2 each get a copy of the bundled jar; g1 is listed under the name read from that
		// jar, "Sample Rally", and g2 under the title "Second" that it is installed with.
		for (String id : new String[] {"g1", "g2"}) {
			File jar = new File(tmp.newFolder(id), id + ".jar");
			Files.copy(Paths.get("src/main/assets/game.jar"), jar.toPath());
		}
		AppInfo g2 = new AppInfo();
		g2.setId("g2");
		g2.setTitle("Second");
		g2.setExtension(".jar");
		g2.setPath(AppTheme.appsDir + "g2/g2.jar");
		g2.install();
		// A folder with no game file must be left out of the grid.
		tmp.newFolder("noJar");
		// A jar whose manifest is empty is still listed, under its folder name "noName".
		new JarOutputStream(new FileOutputStream(new File(tmp.newFolder("noName"), "noName.jar")), new Manifest()).close();
		new File(tmp.newFolder("p"), "p.apk").createNewFile();
		AppListActivity a = start();
		Map<String, Integer> pos = new HashMap<>();
		for (int i = 0; i < a.grid.getAdapter().getCount(); i++) {
			ViewGroup cell = (ViewGroup) a.grid.getAdapter().getView(i, null, a.grid);
			// Each cell's first child is an icon that must have a drawable, and the second is its
			// title.
			assertNotNull(((ImageView) cell.getChildAt(0)).getDrawable());
			pos.put(((TextView) cell.getChildAt(1)).getText().toString(), i);
		}
		assertEquals(new HashSet<>(Arrays.asList("Sample Rally", "Second", "noName", "p")), pos.keySet());
		assertEquals(".apk", ((AppInfo) a.grid.getAdapter().getItem(pos.get("p"))).getExtension());
		int p = pos.get("Sample Rally");
		// The tap is simulated by position, with the id set equal to the position.
		a.grid.performItemClick(null, p, p);
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(MingVMLandscapeScreen.class.getName(), game.getComponent().getClassName());
		assertEquals(".jar", game.getStringExtra("type"));
		// The mark is the folder id g1; the main class and runtime come from the bundled jar's
		// manifest.
		assertEquals("g1", game.getStringExtra("mark"));
		assertEquals("sample.GameMidlet", game.getStringExtra("main_class"));
		assertEquals("MIDP-2.0", game.getStringExtra("runtime"));
	}

	@Test public void emptyDirStoreButtonAndNid() throws Exception {
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// The nid extra "1" must clear notification 1 when the list opens.
		nm.notify(1, new Notification());
		intent.putExtra("nid", "1");
		AppListActivity a = start();
		assertEquals(0, a.grid.getAdapter().getCount());
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		// On an empty grid, the view with id 0x88 must open the store activity.
		a.findViewById(0x88).performClick();
		assertEquals(MingStore.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test public void noSdCardBusyDialogFinishes() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AppListActivity a = start();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("The SD card is not available.", shadowOf(d).getMessage());
		// Clears any earlier finish flag, so only a finish caused by the dialog button counts.
		shadowOf(a).resetIsFinishing();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets any work posted by the click run before checking that the activity finishes.
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
	}
}
