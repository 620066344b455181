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
	boolean isLoading;

	AppListAdapter adapter;
	RelativeLayout allView;

	Vector apps;
	GridView grid;

	public void init() {

		apps = new Vector();
		allView = new RelativeLayout(this);
		RelativeLayout top = new RelativeLayout(this);
		top.setId(0x68);
		RelativeLayout.LayoutParams rpp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				Utils.dipToPx(this, 48));
		rpp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		top.setLayoutParams(rpp);
		allView.addView(top);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		Bitmap b = AppTheme.getInstance().getIcon2Bitmap();
		int ph = (int) ((46f / b.getWidth()) * b.getHeight());
		b = Bitmap.createScaledBitmap(b, Utils.dipToPx(this, 46), Utils.dipToPx(this, ph), true);
		ImageView logoView = new ImageView(this);
		logoView.setId(0x886);
		logoView.setImageBitmap(b);
		logoView.setLayoutParams(rl);
		top.addView(logoView);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl2.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
		rl2.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView label = new TextView(this);
				label.setTypeface(AppTheme.getInstance().getTypeface());
				label.setTextColor(AppTheme.getInstance().getNone());
				label.setSingleLine();
				label.setTextAppearance(this, android.R.style.TextAppearance_Large);
		label.setText(AppTheme.myGamesLabel);
				label.setLayoutParams(rl2);
				top.addView(label);
				RelativeLayout.LayoutParams rl9 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
						rl9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						ImageButton startbutton = new ImageButton(this);
						startbutton.setId(0x88);
						startbutton.setLayoutParams(rl9);
						startbutton.setOnClickListener(new StartStoreListener(this));
						b = AppTheme.getInstance().getIconBitmap();
						ph = (int) ((38f / b.getWidth()) * b.getHeight());
						b = Bitmap.createScaledBitmap(b, Utils.dipToPx(this, 38), Utils.dipToPx(this, ph), true);
						startbutton.setImageBitmap(b);
						top.addView(startbutton);
						RelativeLayout.LayoutParams rl8 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						rl8.addRule(RelativeLayout.LEFT_OF, startbutton.getId());
						RelativeLayout foot = new RelativeLayout(this);
						rpp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								Utils.dipToPx(this, 50));
						rpp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						foot.setLayoutParams(rpp);
						foot.setId(0x88);
						RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
								rl4.addRule(RelativeLayout.BELOW, top.getId());
								rl4.addRule(RelativeLayout.ABOVE, foot.getId());
								grid = new GridView(this);
								int sw = Utils.dipToPx(this, 80);
								grid.setColumnWidth(sw);
								int cc = Utils.getScreenWidth(this) / sw;
								grid.setNumColumns(cc);
								adapter = new AppListAdapter(this, this, apps);
								grid.setAdapter(adapter);
								grid.setLayoutParams(rl4);
								allView.addView(grid);

								grid.setOnItemClickListener(new ItemClickListener(this));
				}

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
							nm.cancelAll();
						}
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
