/*
 * A mutable record passed between the list screens, the download service and the launcher.
 * fromPath builds an installed entry from disk by reading the jar manifest first and the recorded
 * details second. install() is the writing side and writes only the details next to an archive
 * that must already be at path. Installed state is derived from a flag or from the archive's
 * presence.
 */
package com.sylelin.app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * One game. Its folder is appsDir/&lt;id&gt;/ and its archive &lt;id&gt;.jar or &lt;id&gt;.apk in it;
 * install() records the details in info.properties there, and fromPath reads them back.
 */
public class AppInfo {
	static final String DETAILS_FILE = "info.properties";

	/**
	 * Also the folder name and the archive's base name; getKey returns it as well.
	 */
	String id;
	String title;
	String path;
	String extension;
	String detailUrl;
	/**
	 * The address as recorded; the decoded bitmap lives apart in icon, which readManifest fills
	 * from the archive.
	 */
	String iconPath;
	Bitmap icon;
	boolean installed;
	boolean downloading;
	boolean local;
	boolean folder;
	boolean selected;
	/**
	 * The launcher picks its portrait screen only for "portrait", so this default and any other
	 * manifest value run landscape.
	 */
	String orientation = "landscape";
	/**
	 * Null until a jar manifest supplies it; stays null for apk archives, since readDetails never
	 * sets it.
	 */
	String mainClass;
	String runtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getIconPath() {
		return iconPath;
	}

	/**
	 * This overload stores the address; the byte[] overload decodes a bitmap.
	 */
	public void setIcon(String address) {
		this.iconPath = address;
	}

	public Bitmap getIcon() {
		return icon;
	}

	/**
	 * Null bytes leave the icon as it was.
	 */
	public void setIcon(byte[] imageBytes) {
		if (imageBytes != null) {
			// Bytes that are not an image make decodeByteArray return null, clearing any earlier
			// icon.
			this.icon = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		}
	}

	public boolean isInstalled() {
		// The file is checked on each call, so without the flag a deleted archive turns this
		// false.
		return installed || (path != null && new File(path).exists());
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getMainClass() {
		return mainClass;
	}

	public String getRuntime() {
		return runtime;
	}

	public static String buildPath(AppInfo info) {
		// With id "g1" and extension ".jar" this gives appsDir + "g1/g1.jar"; no separator is
		// added before the extension.
		return AppTheme.appsDir + info.id + "/" + info.id + info.extension;
	}

	/**
	 * Reads the game folder dir (with or without a trailing '/'): its name is the id, its archive
	 * &lt;id&gt;.jar or else &lt;id&gt;.apk. Null if neither exists.
	 */
	public static AppInfo fromPath(String dir) {
		// e.g. ".../g1/" becomes ".../g1", whose last name g1 is the id.
		if (dir.endsWith("/")) {
			dir = dir.substring(0, dir.length() - 1);
		}
		String id = new File(dir).getName();
		// jar is tried before apk, so a folder holding both is read as a jar game.
		String extension = AppTheme.jarExtension;
		File archive = new File(dir, id + extension);
		if (!archive.exists()) {
			extension = AppTheme.apkExtension;
			archive = new File(dir, id + extension);
			if (!archive.exists()) {
				return null;
			}
		}
		AppInfo info = new AppInfo();
		info.id = id;
		// The id serves as title until the manifest or the details replace it.
		info.title = id;
		info.extension = extension;
		info.path = archive.getPath();
		info.installed = true;
		// Only jars carry a MIDlet manifest; apk entries keep no main class or runtime.
		if (extension.equals(AppTheme.jarExtension)) {
			info.readManifest();
		}
		// Read last so recorded values override manifest ones; a recorded extension can replace
		// the detected one while path stays the archive found on disk.
		info.readDetails(new File(dir, DETAILS_FILE));
		return info;
	}

	/**
	 * MIDlet-Name, MIDlet-1 ("name, icon, class"), MicroEdition-Profile and
	 * Nokia-MIDlet-App-Orientation of the archive's manifest; missing fields keep the defaults.
	 */
	void readManifest() {
		byte[] bytes = Utils.readZipEntry(path, "META-INF/MANIFEST.MF");
		if (bytes == null) {
			return;
		}
		try {
			Attributes attrs = new Manifest(new ByteArrayInputStream(bytes)).getMainAttributes();
			String value = attrs.getValue("MIDlet-Name");
			// A missing or empty MIDlet-Name keeps the current title.
			if (!Utils.isEmpty(value)) {
				title = value.trim();
			}
			value = attrs.getValue("MIDlet-1");
			if (value != null) {
				// e.g. "Game, /icon.png, com.x.Main" gives icon entry "/icon.png" and main class
				// com.x.Main.
				String[] parts = Utils.split(value, ',');
				if (parts.length > 1) {
					String iconName = parts[1].trim();
					// Zip entry names carry no leading slash, so "/icon.png" is looked up as
					// "icon.png".
					if (iconName.startsWith("/")) {
						iconName = iconName.substring(1);
					}
					// An empty icon field, as in "Game, , Main", reads nothing.
					if (iconName.length() > 0) {
						setIcon(Utils.readZipEntry(path, iconName));
					}
				}
				if (parts.length > 2) {
					mainClass = parts[2].trim();
				}
			}
			value = attrs.getValue("MicroEdition-Profile");
			if (value != null) {
				runtime = value.trim();
			}
			value = attrs.getValue("Nokia-MIDlet-App-Orientation");
			if (value != null) {
				// Lowercased so "Portrait" matches the launcher's "portrait" test.
				orientation = value.trim().toLowerCase();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Details that install() recorded win over the manifest.
	 */
	void readDetails(File file) {
		if (!file.exists()) {
			return;
		}
		try {
			Properties p = new Properties();
			FileInputStream in = new FileInputStream(file);
			try {
				// The stream closes even when load fails; an IOException then leaves every field
				// unchanged.
				p.load(in);
			} finally {
				in.close();
			}
			// A missing key keeps the current value through the default argument.
			title = p.getProperty("title", title);
			iconPath = p.getProperty("icon", iconPath);
			detailUrl = p.getProperty("detail", detailUrl);
			extension = p.getProperty("extension", extension);
		} catch (IOException e) {
		}
	}

	/**
	 * Records title, icon address, detail address and extension in the folder of the archive path.
	 */
	public void install() {
		Properties p = new Properties();
		put(p, "title", title);
		put(p, "icon", iconPath);
		put(p, "detail", detailUrl);
		put(p, "extension", extension);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Built in memory so the details are written in one Utils.writeFile call; a null
			// comment leaves only the date header line.
			p.store(out, null);
			// Written beside the archive: path appsDir/g1/g1.jar puts the details at
			// appsDir/g1/info.properties.
			Utils.writeFile(new File(path).getParent() + "/" + DETAILS_FILE, out.toByteArray());
		} catch (IOException e) {
			// The error is logged, not rethrown, so callers carry on as if the details were
			// recorded.
			e.printStackTrace();
		}
	}

	/**
	 * Properties is a Hashtable, which rejects null values, so null fields are left out.
	 */
	private static void put(Properties p, String key, String value) {
		if (value != null) {
			p.put(key, value);
		}
	}
}
