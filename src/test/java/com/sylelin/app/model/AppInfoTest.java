package com.sylelin.app.model;

import static org.junit.Assert.*;

import java.io.*;
import java.util.jar.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	String jar(String id, String manifest) throws IOException {
		File f = new File(tmp.newFolder(id), id + ".jar");
		Manifest m = new Manifest(new ByteArrayInputStream(("Manifest-Version: 1.0\n" + manifest).getBytes()));
		new JarOutputStream(new FileOutputStream(f), m).close();
		return f.getParent();
	}

	@Test public void manifestFieldsAndDefaults() throws Exception {
		AppInfo a = AppInfo.fromPath(jar("a", "MIDlet-1: A, , a.Main\n") + "/");
		assertEquals("a", a.getTitle());
		assertEquals(".jar", a.getExtension());
		assertTrue(a.isInstalled());
		assertEquals("a.Main", a.getMainClass());
		assertNull(a.getRuntime());
		assertNull(a.getIcon());
		assertEquals("landscape", a.getOrientation());
		AppInfo b = AppInfo.fromPath(jar("b", "MIDlet-Name: Bee\nNokia-MIDlet-App-Orientation: Portrait\n"));
		assertEquals("Bee", b.getTitle());
		assertNull(b.getMainClass());
		assertEquals("portrait", b.getOrientation());
	}

	@Test public void recordedDetailsWinAndMissingArchive() throws Exception {
		String dir = jar("c", "MIDlet-Name: Cee\nMIDlet-1: Cee, , c.Main\n");
		AppInfo r = new AppInfo();
		r.setId("c");
		r.setTitle("Recorded");
		r.setIcon("http://h/i.png");
		r.setDetailUrl("http://h/d");
		r.setExtension(".jar");
		r.setPath(dir + "/c.jar");
		r.install();
		AppInfo c = AppInfo.fromPath(dir);
		assertEquals("Recorded", c.getTitle());
		assertEquals("http://h/i.png", c.getIconPath());
		assertEquals("http://h/d", c.getDetailUrl());
		assertEquals("c.Main", c.getMainClass());
		assertNull(AppInfo.fromPath(tmp.newFolder("none").getPath()));
		new File(tmp.newFolder("p"), "p.apk").createNewFile();
		assertEquals(".apk", AppInfo.fromPath(tmp.getRoot() + "/p").getExtension());
	}
}
