/*
 * Shows the user's games in a grid below a title bar. onCreate loads theme resources, then takes
 * one of two paths. If the SD card is not ready, it shows an alert whose button finishes the
 * activity. Otherwise it builds the views in init(), clears notifications when a non-empty "nid"
 * extra is present, and starts a background DirScanTask over AppTheme.appsDir. The grid's adapter
 * reads the shared apps Vector, which AppsRefreshTask refills after a scan.
 */
package com.sylelin.ads.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.launcher.FinishClickListener;
import com.sylelin.resource.AppTheme;
import com.sylelin.resource.ResourceLoader;
import com.sylelin.util.Utils;

import java.util.Vector;

public class AppListActivity extends Activity implements Runnable {
	/**
	 * loadDownloads sets this before starting a scan and starts no new scan while it is true.
	 */
	boolean isLoading;

	AppListAdapter adapter;
	RelativeLayout allView;

	/**
	 * A Vector of AppInfo shared with the adapter. It is created once in init and then refilled in
	 * place, because the adapter holds this same reference.
	 */
	Vector apps;
	GridView grid;

	/**
	 * Builds the top bar with logo, title and store button, a footer bar, and the grid between
	 * them. It must run before loadDownloads, because it creates apps and adapter.
	 */
	public void init() {

		apps = new Vector();
		allView = new RelativeLayout(this);
		RelativeLayout top = new RelativeLayout(this);
		// The grid uses this id to place itself BELOW the bar.
		top.setId(0x68);
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				Utils.dipToPx(this, 48));
		barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		top.setLayoutParams(barParams);
		allView.addView(top);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		Bitmap bitmap = AppTheme.getInstance().getIcon2Bitmap();
		// Keeps the icon's aspect ratio for a width of 46: a 92x60 bitmap gives (46/92)*60 = 30.
		// Both sizes are then converted from dip to pixels.
		int height = (int) ((46f / bitmap.getWidth()) * bitmap.getHeight());
		bitmap = Bitmap.createScaledBitmap(bitmap, Utils.dipToPx(this, 46), Utils.dipToPx(this, height), true);
		ImageView logoView = new ImageView(this);
		logoView.setId(0x886);
		logoView.setImageBitmap(bitmap);
		logoView.setLayoutParams(logoParams);
		top.addView(logoView);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the label to the right of the logo, using the logo's id 0x886.
		labelParams.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView label = new TextView(this);
				label.setTypeface(AppTheme.getInstance().getTypeface());
				label.setTextColor(AppTheme.getInstance().getNone());
				label.setSingleLine();
				label.setTextAppearance(this, android.R.style.TextAppearance_Large);
		label.setText(AppTheme.myGamesLabel);
				label.setLayoutParams(labelParams);
				top.addView(label);
				RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
						startParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						ImageButton startButton = new ImageButton(this);
						startButton.setId(0x88);
						startButton.setLayoutParams(startParams);
						startButton.setOnClickListener(new StartStoreListener(this));
						bitmap = AppTheme.getInstance().getIconBitmap();
						// Same aspect-ratio scaling for a width of 38, e.g. 76x40 gives 20.
						height = (int) ((38f / bitmap.getWidth()) * bitmap.getHeight());
						bitmap = Bitmap.createScaledBitmap(bitmap, Utils.dipToPx(this, 38), Utils.dipToPx(this, height), true);
						startButton.setImageBitmap(bitmap);
						top.addView(startButton);
						RelativeLayout foot = new RelativeLayout(this);
						barParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								Utils.dipToPx(this, 50));
						barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						foot.setLayoutParams(barParams);
						// The grid's ABOVE rule refers to this id.
						foot.setId(0x88);
						RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
								gridParams.addRule(RelativeLayout.BELOW, top.getId());
								gridParams.addRule(RelativeLayout.ABOVE, foot.getId());
								grid = new GridView(this);
								int columnWidth = Utils.dipToPx(this, 80);
								grid.setColumnWidth(columnWidth);
								// Integer division of the screen width by the column width. E.g. a
								// 480 px screen with 80 dip columns at density 1.5 (120 px) gives
								// 4 columns.
								int columns = Utils.getScreenWidth(this) / columnWidth;
								grid.setNumColumns(columns);
								adapter = new AppListAdapter(this, this, apps);
								grid.setAdapter(adapter);
								grid.setLayoutParams(gridParams);
								allView.addView(grid);

								grid.setOnItemClickListener(new ItemClickListener(this));
				}

				/**
				 * The directory is scanned on a new thread by DirScanTask. Exceptions raised while
				 * starting the thread are swallowed.
				 */
				public void loadDownloads(String dirPath) {
					try {
						if (!isLoading) {
							isLoading = true;
							new Thread(new DirScanTask(this, dirPath)).start();
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					AppTheme.loadStrings(this);
					AppTheme.init(this);
					ResourceLoader.setContext(this);

					// On this path init() is not called, so grid, adapter and apps stay null.
					if (!Utils.isSdCardReady()) {
						AlertDialog dialog = new AlertDialog.Builder(this).create();
						dialog.setTitle(AppTheme.infoText);
						dialog.setMessage(AppTheme.sdcardBusyText);
						dialog.setButton(AppTheme.cancelText, new FinishClickListener(this));
						dialog.show();
					} else {
						this.init();
						Bundle bundle = getIntent().getExtras();
						if (bundle != null && !Utils.isEmpty(bundle.getString("nid"))) {
							NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							// cancelAll removes every notification this app has posted, not only
							// the one named by "nid".
							nm.cancelAll();
						}
						// The content is shown before the scan starts, so the grid appears empty
						// until results arrive.
						setContentView(allView);
						loadDownloads(AppTheme.appsDir);
					}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void run() {

	}
}
