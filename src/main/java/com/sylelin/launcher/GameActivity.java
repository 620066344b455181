/*
 * Hosts a game runner in a full-screen activity. onCreate reads config flags, loads a control
 * layout from the game archive or the runtime, and builds a KeyMap; it stacks an ad layer, a black
 * backdrop, an optional background image and the scaled game view in an AbsoluteLayout. An AdTimer
 * calls run() each tick to advance a loading dialog. When loading ends, the KeyMap is added as a
 * window overlay and a floating ad is shown. Static fields carry the game identity and runner
 * across the rebuild that changeScreen() causes, and isRotateScreen keeps the runner alive through
 * it.
 */
package com.sylelin.launcher;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.sylelin.ads.AdDialog;
import com.sylelin.ads.AdManager;
import com.sylelin.ads.FloatingAdWindow;
import com.sylelin.ads2.AdBackActivity;
import com.sylelin.ads2.ConfigStore;
import com.sylelin.app.ui.view.ActivityResolver;
import com.sylelin.keymap.KeyMap;
import com.sylelin.keymap.TouchOverlay;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.AdTimer;
import com.sylelin.util.Utils;
import com.lormevo.MingVMLandscapeScreen;
import com.lormevo.MingVMPortraitScreen;

public class GameActivity extends AdBackActivity implements Runnable {
	/**
	 * Static so that type, mark, main_class, runtime and runner survive when changeScreen() makes
	 * Android destroy and rebuild this activity.
	 */
	static String type;
	static String mark;
	static String main_class;
	static String runtime;
	static GameRunner runner;
	/**
	 * Root view given to setContentView; onDestroy empties it.
	 */
	public AbsoluteLayout layout;
	FrameLayout bg_layout;

	WindowManager wManager;
	/**
	 * Full-size first child, so it lies beneath every other view; getAdBackView returns it and
	 * adTouchEvent feeds it touches.
	 */
	FrameLayout ad_layout;

	/**
	 * Set by AdFinishTask; it decides whether onResume restarts the loading dialog or restores the
	 * overlay, and whether back or menu opens the options.
	 */
	boolean isAdFinish;

	/**
	 * Null on the storage-not-ready path and after onDestroy.
	 */
	FloatingAdWindow loader;

	/**
	 * Static so it survives the rebuild: changeScreen sets it, and the new instance's onResume
	 * clears it.
	 */
	private static boolean isRotateScreen;
	/**
	 * Tracks whether multi is attached to wManager, so addDpad and removeDpad each act only once
	 * per attachment.
	 */
	boolean isAddMulti;
	public static boolean isFristChange;
	TouchOverlay multi;

	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	/**
	 * Defaults applied before onCreate's ConfigStore overrides; resetting isFristChange lets
	 * AdFinishTask rotate again on the next launch.
	 */
	public static void initConf() {
		isPortrait = false;
		isFristChange = false;
		isHaveRotate = true;
		isHaveKeyboard = true;
	}
	
	public static boolean isPortrait;
	public static boolean isHaveRotate;
	public static boolean isHaveKeyboard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fullscreen and no-title must be requested before any setContentView call below.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		AppTheme.loadStrings(this);
	
		ConfigStore.load(this);
		AdManager.init(this);

		// Each flag is replaced only when its config value is non-empty; otherwise the static
		// value from initConf or an earlier instance stays. parseBoolean yields true only for
		// "true", ignoring case.
		String portrait = ConfigStore.getValue("portrait");
		
		if (!Utils.isEmpty(portrait)) {
			GameActivity.isPortrait=Boolean.parseBoolean(portrait);
		}
		String rotate = ConfigStore.getValue("rotate");
		if (!Utils.isEmpty(rotate)) {
			GameActivity.isHaveRotate=Boolean.parseBoolean(rotate);
		}
		String keyboard = ConfigStore.getValue("keyboard");
		if (!Utils.isEmpty(keyboard)) {
			GameActivity.isHaveKeyboard=Boolean.parseBoolean(keyboard);
		}
		
		if(AdManager.debugMode){
			System.out.println("isPortrait:"+isPortrait);
			System.out.println("isHaveRotate:"+isHaveRotate);
		}

		// Without storage the game files can't be read; the dialog's only button finishes the
		// activity, and wManager stays null.
		if (!Utils.isSdcardReady()) {
			AlertDialog dialog = new AlertDialog.Builder(GameActivity.this)
					.create();
			dialog.setTitle(AppTheme.infoText);
			dialog.setMessage(AppTheme.sdcardBusyText);
			dialog.setButton(AppTheme.cancelText, new FinishClickListener(this));
			dialog.show();
		} else {

			wManager = (WindowManager) getSystemService(WINDOW_SERVICE);

			// Rebuild after changeScreen: the static runner and its view are kept, and only the
			// KeyMap and layouts are rebuilt for the new orientation without rereading the intent.
			if (isRotateScreen) {
				if (!Utils.isEmpty(mark)) {
					String control = "";
					try {
						// The archive's own control.xml is preferred; when it's missing, the
						// runtime's control is read for the current orientation. Any exception
						// leaves control empty for loadLayout.
						byte[] buffer = Utils.readZipEntry(AppTheme.appsDir + mark + "/"
								+ mark + type,
								"mingvm_ui/control.xml");
						if(buffer==null){
							buffer = GameRunner.readControl(this, "/data/data/" + getPackageName() + "/libs/", runtime, getRequestedOrientation());
						}

						control = new String(buffer);
					} catch (Exception e) {
						e.printStackTrace();
					}
	
					multi =new KeyMap(this, mark, type);
					
					multi.loadLayout(control);
					
					// The surviving runner is switched to the new overlay for this orientation.
					runner.setOverlay(multi);

					layout = new AbsoluteLayout(this);
					layout.setBackgroundColor(Color.BLACK);

					ad_layout = new FrameLayout(this);
					ad_layout.setLayoutParams(new AbsoluteLayout.LayoutParams(
							AbsoluteLayout.LayoutParams.MATCH_PARENT,
							AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
					layout.addView(ad_layout);

					// Screen-sized backdrop at 0,0, added after ad_layout so it draws above it.
					bg_layout = new FrameLayout(this);
					bg_layout.setBackgroundColor(Color.BLACK);
					bg_layout.setLayoutParams(new AbsoluteLayout.LayoutParams(
							Utils.getScreenWidth(this), Utils.getScreenHeight(this), 0, 0));
					layout.addView(bg_layout);

					if (multi.getBackgroundImage() != null) {
						ImageView bg_img = new ImageView(this);
						bg_img.setLayoutParams(new AbsoluteLayout.LayoutParams(
								AbsoluteLayout.LayoutParams.MATCH_PARENT,
								AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));

						bg_img.setImageBitmap(multi.getBackgroundImage());
						layout.addView(bg_img);
					}
					// Game size times zoom, truncated by the int cast; a 240x320 game with zoom
					// 2.0 and 1.5 gives a 480x480 view placed at getGameX, getGameY.
					int sw = (int) (multi.getGameWidth() * multi
							.getZoomX());
					int sh = (int) (multi.getGameHeight() * multi
							.getZoomY());

					runner.getView()
							.setLayoutParams(
									new AbsoluteLayout.LayoutParams(sw, sh,
											multi.getGameX(), multi
													.getGameY()));
					// Added last so the game draws above the backdrop and background image.
					layout.addView(runner.getView());
					setContentView(layout);

					
					loader =  new FloatingAdWindow(this);

					adDialog = new AdDialog(GameActivity.this);

					adDialog.initLoading();
					adDialog.setMessage("Loading....");
					adDialog.show();

					timer = new AdTimer(this, 1000);
					timer.start();
					
					// With step equal to total, the next tick pushes step past total and ends
					// loading at once.
					step = total;

				}
			} else {

				try {
					// Fresh launch: the game identity comes from the extras and is kept in statics
					// for later rebuilds. Missing extras, or any exception, finish the activity.
					Bundle extras = getIntent().getExtras();
					if (extras != null) {
						main_class = extras.getString("main_class");
						type = extras.getString("type");
						runtime = extras.getString("runtime");
						mark = extras.getString("mark");
						String nid = extras.getString("nid");

						// nid is the id of a notification to cancel on launch.
						if (!Utils.isEmpty(nid)) {
							NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							manager.cancel(Utils.parseInt(nid));
						}

						// Canonical-path check; a mark that resolves outside appsDir finishes at
						// once. An empty mark skips the check and later finishes in the else
						// branch.
						if (!Utils.isEmpty(mark) && !isInsideAppsDir(mark, type)) {
							finish();
							return;
						}

						// A null type throws here, and the outer catch finishes the activity.
						if (type.equals(AppTheme.apkExtension)) {
							String apkpath = AppTheme.appsDir + mark + '/'
									+ mark + type;
							try {
								// An apk game is run as its own package's launcher activity; if
								// that can't be resolved, it is handed to install instead. Either
								// way this activity finishes.
								String className = ActivityResolver
										.getLauncherActivity(apkpath);
								String packageName = ActivityResolver.packageOf(className);
								Intent intent = new Intent();
								intent.setClassName(packageName, className);
								startActivity(intent);
							} catch (Exception e) {
								ActivityResolver.install(this, apkpath);
								e.printStackTrace();
							}

							finish();
						} else
						if (!Utils.isEmpty(mark)) {
							String control = "";
							try {
								byte[] buffer = Utils.readZipEntry(AppTheme.appsDir + mark + "/"
									+ mark + type,
									"mingvm_ui/control.xml");
								if(buffer==null){
									buffer = GameRunner.readControl(this, "/data/data/" + getPackageName() + "/libs/", runtime, getRequestedOrientation());
								}


								control = new String(buffer);

							} catch (Exception e) {
								e.printStackTrace();
							}
							
							multi =new KeyMap(this, mark, type);

							multi.loadLayout(control);
							
							// A new runner is created and loaded with the identity, then started;
							// its view is laid out after the layers are added.
							runner = new LocalGameRunner(this,multi);
							runner.load(mark, main_class,
									type, runtime);
							

							layout = new AbsoluteLayout(this);
							layout.setBackgroundColor(Color.BLACK);

							ad_layout = new FrameLayout(this);
							ad_layout
									.setLayoutParams(new AbsoluteLayout.LayoutParams(
											AbsoluteLayout.LayoutParams.MATCH_PARENT,
											AbsoluteLayout.LayoutParams.MATCH_PARENT,
											0, 0));
							layout.addView(ad_layout);

							bg_layout = new FrameLayout(this);
							bg_layout.setBackgroundColor(Color.BLACK);
							bg_layout
									.setLayoutParams(new AbsoluteLayout.LayoutParams(
											Utils.getScreenWidth(this), Utils.getScreenHeight(this),
											0, 0));
							layout.addView(bg_layout);

							runner.start();
																
							if (multi.getBackgroundImage() != null) {
								ImageView bg_img = new ImageView(this);
								bg_img.setLayoutParams(new AbsoluteLayout.LayoutParams(
										AbsoluteLayout.LayoutParams.MATCH_PARENT,
										AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));

								bg_img.setImageBitmap(multi.getBackgroundImage());
								layout.addView(bg_img);
							}
							
							System.out.println(multi.getGameWidth());
							System.out.println(multi.getGameHeight());
							System.out.println(multi.getGameX());
							System.out.println(multi.getGameY());
							
							int sw = (int) (multi.getGameWidth() * multi
									.getZoomX());
							int sh = (int) (multi.getGameHeight() * multi
									.getZoomY());

							runner.getView()
									.setLayoutParams(
											new AbsoluteLayout.LayoutParams(sw,
													sh, multi.getGameX(),
													multi.getGameY()));

							
							
							layout.addView(runner.getView());
							setContentView(layout);

							loader =  new FloatingAdWindow(this);

							adDialog = new AdDialog(GameActivity.this);

							adDialog.initLoading();
							adDialog.setMessage("Loading....");
							adDialog.show();

							timer = new AdTimer(this, 1000);
							timer.start();
							// Only debug mode skips the countdown; otherwise it runs the full
							// total ticks unless AdManager.hasLoaded cuts it short in run().
							if(AdManager.debugMode){
								step=total;
							}


						} else {
							finish();
						}
					} else {
						finish();
					}
					
				} catch (Exception e) {
					finish();
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Canonical forms resolve ".." and links before comparing. The separator in the prefix keeps a
	 * sibling such as "appsX" from matching "apps"; a mark of "../x" resolves outside and returns
	 * false. An IOException from canonicalization reaches onCreate's catch, which finishes.
	 */
	public static boolean isInsideAppsDir(String mark, String type) throws IOException {
		File base = new File(AppTheme.appsDir).getCanonicalFile();
		File target = new File(AppTheme.appsDir + mark + '/' + mark + type).getCanonicalFile();
		return target.getPath().startsWith(base.getPath() + File.separator);
	}

	/**
	 * Broadcasts a launcher shortcut that reopens this game through the landscape or portrait
	 * screen, with the same identity extras plus use_lib=shortcut.
	 */
	final void installShortcut(String name, Bitmap bitmap, boolean landscape) {
		try {

			Intent shortcutIntent = new Intent();
			Intent addShortcutIntent = new Intent(Intent.ACTION_MAIN);
			addShortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			
			if(landscape)addShortcutIntent.setClass(this, MingVMLandscapeScreen.class);
			else addShortcutIntent.setClass(this, MingVMPortraitScreen.class);

			addShortcutIntent.putExtra("type", type);
			addShortcutIntent.putExtra("use_lib", "shortcut");
			addShortcutIntent.putExtra("main_class", main_class);
			addShortcutIntent.putExtra("runtime", runtime);
			addShortcutIntent.putExtra("mark", mark);

			// Keeps the aspect ratio at 48 wide; a 96x64 bitmap gives 48/96*64 = 32, so it is
			// scaled to 48 by 32 dp.
			int bH = (int) (48.0F / bitmap.getWidth() * bitmap.getHeight());
			bitmap = Bitmap.createScaledBitmap(bitmap, Utils.dipToPx(this, 48),
					Utils.dipToPx(this, bH), true);

			Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			// Asks the launcher not to add a second shortcut with the same name.
			installIntent.putExtra("duplicate", false);
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
					shortcutIntent);
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
			// The same key is put again, so addShortcutIntent replaces shortcutIntent as the
			// intent the launcher stores.
			installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
					addShortcutIntent);
			sendBroadcast(installIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * During a rotation the runner is left running. The timer pauses only while loading, and the
	 * overlay and floating ad are separate windows, so they are detached here.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (runner != null && !isRotateScreen) {
			runner.pause();
		}
		if (adDialog != null) {
			adDialog.cancel();
			if (!isAdFinish && timer != null)
				this.timer.pause();
		}

		removeDpad();

		if (loader != null) {
			loader.removeOverlay();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// After a rotation the runner was never paused, so the flag is only cleared here.
		if (runner != null) {
			if (!isRotateScreen) {
				runner.resume();
			}else{
				isRotateScreen=false;
			}
		}
		// Loading not finished: show the dialog again and restart the countdown. Finished: restore
		// the overlay and floating ad.
		if (adDialog != null && !isAdFinish) {
			adDialog.show();
			if (timer != null) {
				timer.start();
			}

		}
		if (isAdFinish) {
			addDpad();
			if (loader != null) {
				loader.display();
			}

		}

	}

	/**
	 * Forwards touches to the ad layer; does nothing before the layout exists.
	 */
	public void adTouchEvent(MotionEvent event) {
		if (ad_layout != null)
			ad_layout.dispatchTouchEvent(event);
	}

	public void removeDpad() {

		if (isAddMulti) {
			wManager.removeView(multi);
			isAddMulti = false;
		}
	}

	/**
	 * Attaches multi as a full-screen system-alert window, which needs overlay permission.
	 * FLAG_NOT_FOCUSABLE keeps key events going to this activity's dispatchKeyEvent.
	 */
	public void addDpad() {

		if (!isAddMulti) {
			wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

			wmParams.format = PixelFormat.TRANSLUCENT;
			wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			wmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wmParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			wmParams.x = 0;
			wmParams.y = 0;
			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wManager.addView(multi, wmParams);

			isAddMulti = true;

		}

	}

	/**
	 * Number of ticks in the countdown; progress shown is step*100/total.
	 */
	int total = 12;
	int step;

	AdDialog adDialog;

	AdTimer timer;

	// Called by the timer on each tick to advance the loading progress.
	@Override
	public void run() {

		try {
			// One tick per timer call. With total 12, tick 13 makes step exceed total and runs
			// AdFinishTask; hasLoaded jumps straight to 13.
			step++;
			if(AdManager.hasLoaded){
				step=total+1;
			}
			
			if (step > total) {
				runOnUiThread(new AdFinishTask(this));
			} else {
				runOnUiThread(new LoadingTextUpdater(this));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			int action = event.getAction();
			// The low byte holds the action code, so masking keeps only it.
			int nowkeyAction = action & 0xff;

			// In debug mode the search key toggles the game view and its backdrop.
			if(AdManager.debugMode&&nowkeyAction == KeyEvent.ACTION_UP){
				
				if(runner.getView()!=null)
				{
					if(runner.getView().getVisibility()==View.VISIBLE){
						runner.getView().setVisibility(View.GONE);
					}
					else runner.getView().setVisibility(View.VISIBLE);
				}
				if(bg_layout.getVisibility()==View.VISIBLE){
					bg_layout.setVisibility(View.GONE);
				}else bg_layout.setVisibility(View.VISIBLE);
				
			}
			
			
			// The search key is always consumed; its toggle acts only in debug mode on key up.
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			// Back and menu are intercepted only after loading ends; before that, the default
			// handling applies.
			if (isAdFinish && adDialog!=null) {
				removeDpad();
				loader.removeOverlay();

				showOptionDialog();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Except during a rotation, the runner is destroyed, the static is cleared and the process
		// is killed, so the next launch starts fresh.
		if (runner != null && !isRotateScreen) {
			runner.destroy();
		}

		if (loader != null) {
			loader.removeOverlay();
		}

		if (adDialog != null)
			adDialog.refreshUi();
		if (timer != null)
			timer.stop();
		if (layout != null)
			layout.removeAllViews();
		loader = null;

		if (!isRotateScreen) {
			runner = null;
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

	@Override
	public ViewGroup getAdBackView() {
		return ad_layout;
	}

	/**
	 * Reuses the loading dialog for the options; the shortcut button appears only when a runner
	 * exists.
	 */
	public void showOptionDialog() {

		adDialog.setMessage(AppTheme.optionLabel);
		if (runner != null)
			adDialog.setPositiveButton(AppTheme.quickMarkText, new ShortcutClickListener(this));
		adDialog.setNegativeButton(AppTheme.cancelText, new ContinueClickListener(this));
		adDialog.setNeutralButton(AppTheme.exitGameLabel, new ExitClickListener(this));
		adDialog.show();

	}

	public void exit() {
		finish();
	}

	/**
	 * Calls restartPackage on every running process whose name doesn't match the excluded names
	 * and prefixes; any exception is swallowed.
	 */
	public void freeCPU() {
		try {
			ActivityManager am = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = am
					.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo appProcInfo : procList) {
				if (!appProcInfo.processName.equals("system")
						&& !appProcInfo.processName.startsWith("com.android.")
						&& !appProcInfo.processName.startsWith("com.htc")
						&& !appProcInfo.processName
								.startsWith("android.")
						&& !appProcInfo.processName
								.startsWith("com.lormevo")
						&& appProcInfo.processName != null) {

					am.restartPackage(appProcInfo.processName);
				}
			}
		} catch (Exception e) {
		}
	}
	
	 /**
	  * Toggles between portrait and landscape and sets isRotateScreen so the rebuilt instance
	  * keeps the runner. Any other requested orientation changes nothing.
	  */
	 public void changeScreen(){
	        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  
	        {  
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
	        	isRotateScreen=true;
	        }else if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
	        	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
	        	 isRotateScreen=true;
	        }
	}

}
