/*
 * Loads bytes from assets, a file cache or http, optionally on new threads that report to
 * LoadCallbacks. setContext must first be given an Activity, since asset reads cast the context to
 * one.
 */
package com.sylelin.resource;

import android.app.Activity;
import android.content.Context;

import com.sylelin.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class ResourceLoader {
  private static Context context;

  public static void setContext(Context c) {
    context = c;
  }

  public static void fetchAsync(LoadCallback cb) {
    new Thread(new PrefetchTask(cb)).start();
  }

  public static void fetchAllAsync(Vector list) {
    // Starts one thread per callback, from last to first, so the order in which they finish is not
    // fixed.
    for (int i = list.size() - 1; i >= 0; i--) {
      LoadCallback cb = (LoadCallback) list.elementAt(i);
      new Thread(new FetchTask(cb)).start();
    }
  }

  /**
   * Any exception, including one from a null url, is swallowed and yields null.
   */
  public static byte[] loadBytes(String url) {
    byte[] buf = null;
    try {
      if (!url.startsWith("http://")) {
        buf = Utils.readStream(((Activity)context).getAssets().open(url));
      } else if (!Utils.isOnline()) {
        // Offline only a cached copy can serve.
        buf = Utils.readFile(AppTheme.cacheDir + Utils.fileNameOf(url));
      } else {
        // Cached copies are kept under the cache directory by file name.
        String fileName = Utils.fileNameOf(url);
        File cacheFile = new File(AppTheme.cacheDir + fileName);
        // Names that resolve outside the cache directory are fetched but never cached. Otherwise
        // the first fetch fills the cache and later calls read from it.
        if (!isInsideCacheDir(cacheFile)) {
          buf = Utils.fetch(url, false);
        } else if (!cacheFile.exists()) {
          buf = Utils.fetch(url, false);
          Utils.writeFile(AppTheme.cacheDir + fileName, buf);
        } else {
          buf = Utils.readFile(AppTheme.cacheDir + fileName);
        }
      }
    } catch (Exception e) {
    }
    return buf;
  }

  private static boolean isInsideCacheDir(File file) throws IOException {
    String base = new File(AppTheme.cacheDir).getCanonicalPath();
    // Canonical paths drop the trailing separator, and adding it back keeps a sibling such as
    // "/sdcard/mingvm/cache2" from matching.
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return file.getCanonicalPath().startsWith(base);
  }
}
