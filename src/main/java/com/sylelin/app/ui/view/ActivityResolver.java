package com.sylelin.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Vector;

import com.lormevo.MingVMLandscapeScreen;
import com.lormevo.MingVMPortraitScreen;
import com.sylelin.app.model.AppInfo;
import com.sylelin.launcher.GameActivity;
import com.sylelin.resource.AppTheme;

/**
 * A list panel with a centred empty message and loading view, plus static helpers to open, launch
 * and install games.
 */
public class ActivityResolver extends BasePanel {

	ListView listView;
	BaseAdapter adapter;
	Vector items = new Vector();
	LoadingView loadingView;
	TextView emptyView;
	boolean busy;
	boolean ready = true;
	View.OnClickListener retryListener;
	String scanPath;

	public ActivityResolver(Context context) {
		super(context);
		listView = new ListView(context);
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		content.addView(listView);

		emptyView = new TextView(context);
		emptyView.setTypeface(AppTheme.getInstance().getTypeface());
		emptyView.setTextColor(AppTheme.textColor);
		emptyView.setVisibility(View.GONE);
		// Added after the list, so it draws over it, and hidden until the list is empty.
		content.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// Added last, so a FrameLayout draws it on top of the list and the message.
		loadingView = new LoadingView(context);
		content.addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setScanPath(String path) {
		this.scanPath = path;
		// scan is empty in this class, so unless it is overridden only the path is stored.
		scan(path);
	}

	public void scan(String path) {
	}

	/**
	 * AddItemsTask has already put the items into items; this only shows the list again.
	 */
	public void addItems(Vector added) {
		// Even an empty added hides the message.
		emptyView.setVisibility(View.GONE);
	}

	void onBeforeChange() {
		// Clears every selection before the list changes, so none carries over to a shifted index.
		for (int i = 0; i < items.size(); i++) {
			((AppInfo) items.elementAt(i)).setSelected(false);
		}
	}

	/**
	 * Adapters must be notified on the UI thread, so this may be called from a worker thread.
	 */
	void onAfterChange() {
		((Activity) this.getContext()).runOnUiThread(new NotifyAdapterTask(this));
	}

	/**
	 * Installed: starts the game screen; otherwise shows the item's popup. The flag goes to
	 * launch.
	 */
	public static void resolve(Activity activity, AppInfo item, boolean flag) {
		if (item.isInstalled()) {
			GameActivity.initConf();
			launch(activity, item, flag);
		} else {
			new PopupDialog(activity).show(null, item);
		}
	}

	/**
	 * The flag has no effect: every caller passes false and none gives it a meaning. An item whose
	 * archive exists but whose main class is unknown is launched as read from the archive's folder.
	 */
	public static void launch(Activity activity, AppInfo item, boolean flag) {
		// Only an item with no main class but an existing archive is re-read. fromPath gets the
		// archive's folder, for example appsDir/g1 for appsDir/g1/g1.jar.
		if (item.getMainClass() == null && item.getPath() != null && new File(item.getPath()).exists()) {
			AppInfo installed = AppInfo.fromPath(new File(item.getPath()).getParent());
			if (installed != null) {
				item = installed;
			}
		}
		Intent intent = new Intent();
		// Anything but exactly "portrait", null included, opens the landscape screen.
		if ("portrait".equals(item.getOrientation())) {
			intent.setClass(activity, MingVMPortraitScreen.class);
		} else {
			intent.setClass(activity, MingVMLandscapeScreen.class);
		}
		intent.putExtra("type", item.getExtension());
		intent.putExtra("mark", item.getId());
		intent.putExtra("main_class", item.getMainClass());
		intent.putExtra("runtime", item.getRuntime());
		activity.startActivity(intent);
	}

	/**
	 * The launcher activity of the installed package that the archive holds. Uses the context
	 * AppTheme.init was given; throws when the archive is unreadable or its package is not
	 * installed.
	 */
	public static String getLauncherActivity(String apkPath) throws Exception {
		PackageManager packageManager = AppTheme.getInstance().getContext().getPackageManager();
		PackageInfo info = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		// Only the package name comes from the archive; the launcher class comes from the
		// installed copy.
		Intent intent = packageManager.getLaunchIntentForPackage(info.packageName);
		if (intent == null) {
			throw new Exception("not installed: " + info.packageName);
		}
		return intent.getComponent().getClassName();
	}

	public static String packageOf(String className) {
		// For example, "a.b.Main" gives "a.b". A name without '.' makes substring(0, -1) throw.
		return className.substring(0, className.lastIndexOf('.'));
	}

	public static void install(Activity activity, String apkPath) {
		// Any failure to start the installer is swallowed, and the caller gets no signal.
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// The package-archive MIME type is what routes this to the system installer.
			intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
