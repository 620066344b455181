/*
 * Holds the launcher's look in three parts: static text fields filled from string resources by
 * loadStrings, static paths, colours and sizes, and one shared instance built by init that loads a
 * typeface and icon bitmaps from assets. init must run before getInstance returns anything but
 * null, and loadStrings must run before the text fields are read. The two do not depend on each
 * other and can run in either order. init also reads the "home" and "lib" settings through
 * ConfigStore, and it finishes the activity when a setting or the "ming.so" asset is missing.
 */
package com.sylelin.resource;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;

import com.ea.racketsrivalseurope.game.v1940.R;
import com.sylelin.ads2.ConfigStore;
import com.sylelin.util.Utils;

import java.io.IOException;

public class AppTheme {
  public static String noRecentText;
  public static String emptyInfoText;
  public static String quickMarkText;
  public static String infoText;
  public static String exitText;
  public static String isExitText;
  public static String sdcardBusyText;
  public static String yesText;
  public static String noText;
  public static String goText;
  public static String backText;
  public static String downloadText;
  public static String cancelText;
  public static String loadingText;
  public static String recentText;
  public static String playText;
  public static String updateText;
  public static String downloadSuccessText;
  public static String updateGamesText;
  public static String startDownloadingText;
  public static String stopDownloadingText;
  public static String stopDownloadedText;
  public static String recommendGamesText;
  /**
   * Replaced on every init call, so callers holding an older instance keep that instance's
   * bitmaps.
   */
  public static AppTheme instance;
  public static String moreGameLabel;
  public static String playNowLabel;
  public static String optionLabel;
  public static String exitGameLabel;
  public static String myGamesLabel;
  /**
   * Both directory paths end in a slash because ResourceLoader appends file names to cacheDir
   * directly, as in "/sdcard/mingvm/cache/" + "a.png".
   */
  public static String appsDir = "/sdcard/mingvm/apps/";
  public static String cacheDir = "/sdcard/mingvm/cache/";
  public static String markerText = "\u2299";
  public static String jarExtension = ".jar";
  public static String apkExtension = ".apk";
  /**
   * Colours are ARGB ints: a top byte of 0xff is fully opaque, while the 0xee in secondaryColor
   * leaves it slightly see-through.
   */
  public static int primaryColor = 0xff1ba1e2;
  public static int secondaryColor = 0xee1ba1e2;
  /**
   * These size values are stored unscaled; scale() can convert one by the same density factor init
   * uses for bitmaps.
   */
  public static int iconMarginX = 115;
  public static int iconMarginY = 115;
  public static int iconAlpha = 244;
  public static int tileSize = 115;
  public static int borderWidth = 7;
  public static int whiteColor = Color.WHITE;
  public static int accentColor = 0xff1ba1e2;
  public static int textColor = 0xff1ba1e2;
  public static int disabledColor = 0xff808080;
  /**
   * Filled by init from ConfigStore and empty until then; Utils.isMissing decides whether init
   * treats them as absent.
   */
  public static String homePath = "";
  public static String libPath = "";
  public static String extraPath = "";
  private Typeface typeface;
  private Bitmap iconBitmap;
  private Bitmap icon2Bitmap;
  private Bitmap defaultBitmap;
  private Bitmap backBitmap;
  private Bitmap moreBitmap;
  private Bitmap timeBitmap;
  private Bitmap letterBitmap;
  private Bitmap downloadBitmap;
  private Bitmap searchBitmap;
  private Bitmap deleteBitmap;
  private Bitmap playBitmap;
  private Bitmap searchBtnBitmap;
  private Bitmap closeBitmap;
  private Context context;
  /**
   * Package-private and set by the constructor; scale() reads the screen density from it on every
   * call.
   */
  Activity activity;

  public AppTheme(Activity activity) {
    this.activity = activity;
  }

  /**
   * Static and independent of init: reads each label from string resources into the fields above.
   * Those fields stay null until this runs, and they take the activity's current locale.
   */
  public static void loadStrings(Activity activity) {
    moreGameLabel = activity.getString(R.string.strMoreGame);
    playNowLabel = activity.getString(R.string.strPlayNow);
    optionLabel = activity.getString(R.string.strOption);
    exitGameLabel = activity.getString(R.string.strExitGame);
    myGamesLabel = activity.getString(R.string.strMyGames);
    noRecentText = activity.getString(R.string.strNoRecent);
    emptyInfoText = activity.getString(R.string.strEmptyInfo);
    quickMarkText = activity.getString(R.string.strQuickMark);
    infoText = activity.getString(R.string.strInfo);
    exitText = activity.getString(R.string.strExit);
    isExitText = activity.getString(R.string.strIsExit);
    sdcardBusyText = activity.getString(R.string.strSdcardBusy);
    yesText = activity.getString(R.string.strYes);
    noText = activity.getString(R.string.strNo);
    goText = activity.getString(R.string.strGo);
    backText = activity.getString(R.string.strBack);
    downloadText = activity.getString(R.string.strDownload);
    cancelText = activity.getString(R.string.strCancel);
    loadingText = activity.getString(R.string.strLoading);
    recentText = activity.getString(R.string.strRecent);
    playText = activity.getString(R.string.strPlay);
    updateText = activity.getString(R.string.strUpdate);
    downloadSuccessText = activity.getString(R.string.strDownloadSuccess);
    updateGamesText = activity.getString(R.string.strUpdateGames);
    startDownloadingText = activity.getString(R.string.strStartDownloading);
    stopDownloadingText = activity.getString(R.string.strStopDownloading);
    stopDownloadedText = activity.getString(R.string.strStopDownloaded);
    recommendGamesText = activity.getString(R.string.strRecommendGames);
  }

  public static AppTheme getInstance() {
    return instance;
  }

  /**
   * Creates the shared instance before any loading so each step below writes into it. Every asset
   * read and decode happens on the calling thread before init returns.
   */
  public static void init(Activity ac) {
    instance = new AppTheme(ac);
    instance.context = ac;

    AssetManager as = ac.getAssets();
    // Runs outside the try blocks below, so a failure here ends init before any bitmap loads.
    instance.typeface = Typeface.createFromAsset(as, "SegoeWP-Semibold.ttf");
    // Assets are treated as drawn for density 1.5. At density 3.0 the factor is 2.0, so a 40x40
    // image becomes 80x80; at density 1.5 the factor is 1.0 and no scaling is done.
    float scaleFactor = Utils.getScreenDensity(ac) / 1.5f;

    // Quit when the home or lib setting is missing.
    try {
      // Only whether this asset opens matters; its bytes are discarded. A missing asset makes open
      // throw IOException, which finishes the activity.
      Utils.readStream(ac.getAssets().open("ming.so"));
      homePath = ConfigStore.getValue("home");
      libPath = ConfigStore.getValue("lib");
      if (Utils.isMissing(homePath) || Utils.isMissing(libPath)) {
        // finish() only asks the activity to close; init keeps running and still loads the bitmaps
        // below.
        ac.finish();
      }
    } catch (IOException ie) {
      ac.finish();
    }

    // Each asset has its own try, so one missing file leaves only its field null and the rest
    // still load.
    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("back.png"));
      instance.backBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
      // Only back, time, letter and more are rescaled; the other bitmaps keep their decoded size.
      if (scaleFactor != 1.0f) {
        instance.backBitmap = Bitmap.createScaledBitmap(instance.backBitmap,
            (int) (instance.backBitmap.getWidth() * scaleFactor),
            (int) (instance.backBitmap.getHeight() * scaleFactor),
            true);
      }
    } catch (IOException e) {
      // On failure the field stays null, and its getter returns null.
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("time.png"));
      instance.timeBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
      if (scaleFactor != 1.0f) {
        instance.timeBitmap = Bitmap.createScaledBitmap(instance.timeBitmap,
            (int) (instance.timeBitmap.getWidth() * scaleFactor),
            (int) (instance.timeBitmap.getHeight() * scaleFactor),
            true);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("letter.png"));
      instance.letterBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
      if (scaleFactor != 1.0f) {
        instance.letterBitmap = Bitmap.createScaledBitmap(instance.letterBitmap,
            (int) (instance.letterBitmap.getWidth() * scaleFactor),
            (int) (instance.letterBitmap.getHeight() * scaleFactor),
            true);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("more.png"));
      instance.moreBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
      if (scaleFactor != 1.0f) {
        instance.moreBitmap = Bitmap.createScaledBitmap(instance.moreBitmap,
            (int) (instance.moreBitmap.getWidth() * scaleFactor),
            (int) (instance.moreBitmap.getHeight() * scaleFactor),
            true);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("download.png"));
      instance.downloadBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("search.png"));
      instance.searchBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("delete.png"));
      instance.deleteBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("search_btn.png"));
      instance.searchBtnBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("play.png"));
      instance.playBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("close.png"));
      instance.closeBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("default.png"));
      instance.defaultBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("icon2.png"));
      instance.icon2Bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      byte[] buf = Utils.readStream(ac.getAssets().open("icon.png"));
      instance.iconBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Recomputes the factor from the activity on each call and truncates toward zero; at density
   * 2.0, an input of 100 becomes 133.
   */
  public int scale(int in) {
    return (int) (in * (Utils.getScreenDensity(activity) / 1.5f));
  }

  public Typeface getTypeface() {
    return typeface;
  }

  /**
   * Returns the constant -1 regardless of any state.
   */
  public int getNone() {
    return -1;
  }

  /**
   * Returns the static field, so a change to textColor shows through every instance.
   */
  public int getTextColor() {
    return textColor;
  }

  public Bitmap getIconBitmap() {
    return iconBitmap;
  }

  public Bitmap getIcon2Bitmap() {
    return icon2Bitmap;
  }

  public Bitmap getDefaultBitmap() {
    return defaultBitmap;
  }

  public Bitmap getBackBitmap() {
    return backBitmap;
  }

  public Bitmap getMoreBitmap() {
    return moreBitmap;
  }

  public Bitmap getTimeBitmap() {
    return timeBitmap;
  }

  public Bitmap getLetterBitmap() {
    return letterBitmap;
  }

  public Bitmap getDownloadBitmap() {
    return downloadBitmap;
  }

  public Bitmap getSearchBitmap() {
    return searchBitmap;
  }

  public Bitmap getDeleteBitmap() {
    return deleteBitmap;
  }

  public Bitmap getPlayBitmap() {
    return playBitmap;
  }

  public Bitmap getSearchBtnBitmap() {
    return searchBtnBitmap;
  }

  public Bitmap getCloseBitmap() {
    return closeBitmap;
  }

  /**
   * Set only by init, so an AppTheme made directly with the constructor returns null here.
   */
  public Context getContext() {
    return context;
  }
}
