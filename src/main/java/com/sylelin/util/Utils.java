/*
 * Stateless static helpers that other classes call directly. The reading helpers either throw
 * IOException (readStream, readFile) or swallow every failure and return null (readBytes,
 * readZipEntry, fetch), so callers must check for null with the second kind. Several methods are
 * plain aliases that forward to one implementation.
 */
package com.sylelin.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers: screen sizes, text, streams, files, archives and the network.
 */
public class Utils {

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 48 dip at density 1.5 gives 72.5,
	 * so 72, and at 0.75 it gives 36.5, so 36.
	 */
	public static int dipToPx(Context context, int dip) {
		return (int) (dip * getScreenDensity(context) + 0.5f);
	}

	public static int dpToPx(Activity activity, int dp) {
		return dipToPx(activity, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isMissing(String s) {
		return isEmpty(s);
	}

	/**
	 * Bad or missing text gives 0.
	 */
	public static int parseInt(String s) {
		// Null, empty or non-numeric text such as "12a" throws NumberFormatException here and
		// comes back as 0, so 0 can also mean failure.
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Empty pieces are kept: "a,,b" gives "a", "", "b".
	 */
	public static String[] split(String s, char separator) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = s.indexOf(separator, start)) >= 0) {
			parts.addElement(s.substring(start, end));
			start = end + 1;
		}
		// The piece after the last separator is always added: "a," gives "a" and "", and "" gives
		// one empty piece.
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * Null on any failure.
	 */
	public static byte[] readBytes(InputStream in) {
		try {
			return readStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads to the end and closes the stream.
	 */
	public static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed even when a read fails, so callers need not close it
			// themselves.
			in.close();
		}
	}

	public static byte[] readFile(String path) throws IOException {
		return readStream(new FileInputStream(path));
	}

	/**
	 * Makes the parent folders. Null data writes no file.
	 */
	public static void writeFile(String path, byte[] data) throws IOException {
		// Throws before any folder or file is touched.
		if (data == null) {
			throw new IOException("no data for " + path);
		}
		File parent = new File(path).getParentFile();
		if (parent != null) {
			// The mkdirs result is not checked. If the folder can't be made, opening the stream
			// throws.
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(path);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * Null if the archive or the entry is absent or unreadable.
	 */
	public static byte[] readZipEntry(String archive, String entry) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(archive);
			ZipEntry e = zip.getEntry(entry);
			if (e == null) {
				return null;
			}
			// The entry stream is read fully and closed before the finally block closes the
			// archive.
			return readStream(zip.getInputStream(e));
		} catch (Exception ex) {
			return null;
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * The body of the answer, or null on any failure or a status outside 2xx.
	 */
	public static byte[] fetch(String url, boolean post) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(post ? "POST" : "GET");
			int code = conn.getResponseCode();
			// Any status outside 200 to 299, such as 304 or 404, returns null without reading the
			// body.
			if (code < 200 || code > 299) {
				return null;
			}
			return readStream(conn.getInputStream());
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				// The body has already been fully copied into memory before the connection is
				// dropped.
				conn.disconnect();
			}
		}
	}

	public static byte[] fetchBytes(String url, boolean post) {
		return fetch(url, post);
	}

	public static byte[] download(String url, boolean post) {
		return fetch(url, post);
	}

	/**
	 * The part after the last '/'.
	 */
	public static String fileNameOf(String url) {
		// With no '/', lastIndexOf gives -1, so the whole string is returned. "dir/app.jar" gives
		// "app.jar", and a trailing '/' gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * "?package=...&version=...&android=..." for this app and device.
	 */
	public static String getQueryString(Activity activity) {
		int version = 0;
		try {
			// If the package lookup fails, version stays 0 and the string is still built.
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
		try {
			return "?package=" + URLEncoder.encode(activity.getPackageName(), "UTF-8")
					+ "&version=" + version
					+ "&android=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
		} catch (IOException e) {
			// UnsupportedEncodingException is an IOException.
			return "?";
		}
	}

	/**
	 * True when some network interface other than loopback is up.
	 */
	public static boolean isOnline() {
		try {
			// Any error while listing the interfaces counts as offline.
			Enumeration e = NetworkInterface.getNetworkInterfaces();
			while (e != null && e.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) e.nextElement();
				if (ni.isUp() && !ni.isLoopback()) {
					return true;
				}
			}
		} catch (Exception ex) {
		}
		return false;
	}

	public static boolean isSdCardReady() {
		// Only a writable mount counts, so a card mounted read-only is not ready.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdcardReady() {
		return isSdCardReady();
	}

	public static boolean isSdcardAvailable() {
		return isSdCardReady();
	}

	/**
	 * Hidden settings stay hidden: there is no decoder.
	 */
	public static byte[] decode(byte[] data) {
		throw new UnsupportedOperationException("decode");
	}
}
