package com.sylelin.app.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lormevo.BasicMingStore;
import com.lormevo.MingStore;
import com.lormevo.MingVMLandscapeScreen;
import com.lormevo.UpdateNotify;
import com.sylelin.LocalServer;
import com.sylelin.app.model.AppInfo;
import com.sylelin.launcher.GameActivity;
import com.sylelin.resource.AppTheme;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	String apps = AppTheme.appsDir, cache = AppTheme.cacheDir, homePath = AppTheme.homePath;
	boolean rotate = GameActivity.isHaveRotate, keys = GameActivity.isHaveKeyboard;
	Activity store;
	View home;

	@Before
	public void setUp() throws Exception {
		AppTheme.appsDir = tmp.newFolder("apps") + "/";
		AppTheme.cacheDir = tmp.newFolder("cache") + "/";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		store = open(MingStore.class);
		home = shown();
	}

	@After
	public void tearDown() {
		AppTheme.appsDir = apps; AppTheme.cacheDir = cache; AppTheme.homePath = homePath;
		GameActivity.isHaveRotate = rotate; GameActivity.isHaveKeyboard = keys;
	}

	static Activity open(Class<? extends Activity> c) {
		return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	View shown() {
		return ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
	}

	static List<BlockView> tiles(View v, List<BlockView> out) {
		if (v instanceof BlockView) out.add((BlockView) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tiles(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	void tap(int tile) {
		tiles(home, new ArrayList<>()).get(tile).performClick();
	}

	static void waitFor(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 500; i++, Thread.sleep(10)) {
			ShadowLooper.idleMainLooper();
			if (c.getAsBoolean()) {
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		fail();
	}

	LocalServer serve() throws Exception {
		LocalServer s = new LocalServer();
		String tail = " icon=\"" + s.url("/i.png") + "\" detail=\"" + s.url("/d") + "\" ext=\".jar\"/>";
		s.files.put("/list.xml", ("<list><app id=\"g1\" title=\"Rally\"" + tail + "<app id=\"g2\" title=\"Racer\"" + tail + "</list>").getBytes());
		s.files.put("/i.png", Files.readAllBytes(Paths.get("src/main/assets/icon.png")));
		AppTheme.homePath = s.url("/");
		return s;
	}

	void back() {
		store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	void game(String id, long time) throws Exception {
		File jar = new File(AppTheme.appsDir + id + "/" + id + ".jar");
		jar.getParentFile().mkdirs();
		Files.copy(Paths.get("src/main/assets/game.jar"), jar.toPath());
		jar.setLastModified(time);
	}

	List<String> titles(ActivityResolver p) {
		List<String> out = new ArrayList<>();
		for (Object o : p.items) out.add(((AppInfo) o).getTitle());
		return out;
	}

	@Test
	public void homeShowsTilesAndBackLeaves() throws Exception {
		for (Activity a : new Activity[] {store, open(BasicMingStore.class)}) {
			store = a;
			List<BlockView> t = tiles(shown(), new ArrayList<>());
			List<String> labels = new ArrayList<>();
			for (BlockView b : t) labels.add(b.label.getText().toString());
			assertEquals(Arrays.asList("Recent", "Games", "Scan", "Search"), labels);
			waitFor(() -> t.get(3).imageView.getDrawable() != null);
			shadowOf(a).resetIsFinishing();
			back();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void recentListsNewestFirstOrEmptyText() throws Exception {
		tap(0);
		ActivityResolver p = (ActivityResolver) shown();
		waitFor(() -> p.emptyView.getVisibility() == View.VISIBLE && !p.busy);
		assertEquals("No recent games", p.emptyView.getText().toString());
		p.backButton.performClick();
		assertSame(home, shown());
		game("a", 2000000000000L);
		game("b", 3000000000000L);
		game("c", 1000000000000L);
		tap(0);
		assertSame(p, shown());
		waitFor(() -> p.items.size() == 3 && !p.busy);
		assertEquals(Arrays.asList("b", "a", "c"), Arrays.asList(((AppInfo) p.items.get(0)).getId(),
				((AppInfo) p.items.get(1)).getId(), ((AppInfo) p.items.get(2)).getId()));
		assertEquals(View.GONE, p.emptyView.getVisibility());
		shadowOf(store).resetIsFinishing();
		back();
		assertSame(home, shown());
		assertFalse(store.isFinishing());
	}

	@Test
	public void catalogOpensInstalledGameOrDownloadPopup() throws Exception {
		try (LocalServer s = serve()) {
			game("g1", 1000L);
			tap(1);
			ActivityResolver p = (ActivityResolver) shown();
			waitFor(() -> p.items.size() == 2 && !p.busy);
			assertEquals(Arrays.asList("Sample Rally", "Racer"), titles(p));
			assertNotNull(((AppInfo) p.items.get(0)).getIcon());
			assertNotNull(((AppInfo) p.items.get(1)).getIcon());
			p.listView.performItemClick(null, 0, 0);
			Intent i = shadowOf(store).getNextStartedActivity();
			assertEquals(MingVMLandscapeScreen.class.getName(), i.getComponent().getClassName());
			assertEquals("g1", i.getStringExtra("mark"));
			p.listView.performItemClick(null, 1, 1);
			PopupDialog d = (PopupDialog) ShadowDialog.getLatestDialog();
			assertEquals("Racer", d.titleView.getText().toString());
			d.primaryButton.performClick();
			i = shadowOf(store).getNextStartedService();
			assertEquals(UpdateNotify.class.getName(), i.getComponent().getClassName());
			assertEquals("g2", i.getStringExtra("id"));
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void scanListsJarsAndTapSelectsOne() throws Exception {
		File card = tmp.newFolder("card");
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
		new File(card, "x/y").mkdirs();
		for (String f : new String[] {"a.jar", "x/y/b.JAR", "x/c.txt"}) new File(card, f).createNewFile();
		tap(2);
		ActivityResolver p = (ActivityResolver) shown();
		waitFor(() -> p.items.size() == 2 && !p.busy);
		List<String> t = titles(p);
		t.sort(null);
		assertEquals(Arrays.asList("a.jar", "b.JAR"), t);
		p.listView.performItemClick(null, 0, 0);
		p.listView.performItemClick(null, 1, 1);
		assertFalse(((AppInfo) p.items.get(0)).isSelected());
		assertTrue(((AppInfo) p.items.get(1)).isSelected());
		// The row's close button clears the selection and refreshes the list once.
		ViewGroup row = (ViewGroup) p.adapter.getView(1, null, p.listView);
		int[] changed = {0};
		p.adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changed[0]++;
			}
		});
		row.getChildAt(row.getChildCount() - 1).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(((AppInfo) p.items.get(1)).isSelected());
		assertEquals(1, changed[0]);
	}

	@Test
	public void searchListsCatalogAnswer() throws Exception {
		try (LocalServer s = serve()) {
			tap(3);
			SearchView v = (SearchView) shown();
			v.searchBar.button.performClick();
			assertEquals(0, v.content.getChildCount());
			assertTrue(s.queries.isEmpty());
			v.searchBar.input.setText("sample rally");
			v.searchBar.button.performClick();
			FileListPanel p = (FileListPanel) v.content.getChildAt(0);
			waitFor(() -> p.items.size() == 2 && !p.busy);
			assertEquals("q=sample+rally", s.queries.get("/list.xml"));
			assertEquals(Arrays.asList("Rally", "Racer"), titles(p));
		}
	}
}
