package com.sylelin.ads.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ea.racketsrivalseurope.game.v1940.R;
import com.google.ads.AdView;
import com.lormevo.BasicMingStore;
import com.sylelin.ads.AdManager;
import com.sylelin.ads2.ConfigStore;
import com.sylelin.util.Utils;
import com.sylelin.util.XmlNode;
import com.sylelin.widget.ButtonGroupLayout;
import com.sylelin.widget.MessageDialog;
import com.sylelin.widget.StyledTextView;
import com.sylelin.widget.ThemedButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class InstallerActivity extends Activity implements Runnable {

	ProgressDialog mProgressDialog;

	ScrollView scrollLayout;
	RelativeLayout bottomlayout;
	LinearLayout datalayout;

	boolean isPressBack;
	static boolean isLoad = false;

	LinearLayout adlayout;
	RelativeLayout mainlayout;
	Button moreButton;

	LinearLayout expendlayout;

	ThemedButton more;

	String recommend_url;
	String more_url;

	static int BUFFER_SIZE = 8192;
	int type_Step;
	AdView adView;
	boolean isErrorFinish;


	// Walks the installed non-system packages; the result is not used.
	private void check() {
		PackageInfo pkginfo;
		List<PackageInfo> packages = this.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			pkginfo = packages.get(i);
			if ((pkginfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) continue;
			if (pkginfo.applicationInfo.packageName.equals(this.getPackageName())) continue;
		}
	}

	public static Bitmap createReflectedImage(Bitmap originalImage){
		final int reflectionGap = 0;
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,height/2, width, height/2, matrix, false);
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height/2), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(originalImage, 0, 0, null);
		Paint defaultPaint = new Paint();
		canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);
		canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0,
				originalImage.getHeight(), 0, bitmapWithReflection.getHeight()
				+ reflectionGap, 0x70ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP);
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(
				android.graphics.PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()
				+ reflectionGap, paint);
		return bitmapWithReflection;
	}


	final void parse(XmlNode n) {
		String name = n.getName();
		//更多
		if (name.equals("more")) {
			more_url = n.getAttribute("url");
		} else if (name.equals("finish")) {
			this.isErrorFinish = true;
			if (!AdManager.finishOnExit) {
				(new Thread(new ErrorRunner(this))).start();
			}
		} else if (name.equals("ad")) {
			String url = n.getAttribute("adid");
			String type = n.getAttribute("type");
			String v = n.getAttribute("view");
			String clk = n.getAttribute("test");
			String adid2 = n.getAttribute("adid2");
			(new Thread(new ExtraDialogRunner(this, type, v, url, adid2, clk)))
			.start();
			return;
		} else if (name.equals("app")) {
			String n_name = n.getAttribute("name");
			String icon = n.getAttribute("icon");
			String desc = n.getAttribute("desc");
			String url = n.getAttribute("url");
			(new Thread(new DialogRunner(this, icon, n_name, desc, url)))
			.start();
		} else if (name.equals("show")) {
			ConfigStore.failCount = ConfigStore.retryCount = Utils.parseInt(n
					.getAttribute("num"));
		}
		XmlNode[] cs = XmlNode.parseNodes(n.getContent());
		if (null != cs) {
			for (XmlNode c : cs) {
				parse(c);
			}
		}
	}


	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap originbitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas originCanvas = new Canvas(originbitmap);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		originCanvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		originCanvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		originCanvas.drawBitmap(bitmap, rect, rect, paint);

		// Second bitmap is 4px taller to leave room for the drop shadow
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight()+4,
				Bitmap.Config.ARGB_8888);
		Canvas canvas2 = new Canvas(bitmap2);

		canvas2.drawARGB(0, 0, 0, 0);
		final Paint paint2 = new Paint();
		paint2.setAntiAlias(true);
		final Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF2 = new RectF(rect2);

		paint2.setShadowLayer(2,0, 2, 0xFF000000);
		canvas2.drawRoundRect(rectF2, roundPx, roundPx, paint2);

		canvas2.drawBitmap(originbitmap, 0, 0, null);



		return bitmap2;
	}



	final void setText(String t) {
		runOnUiThread(new ProgressMessageUpdater(this, t));
	}

	// Reads a number stored as "<n>" in the given private file
	private int getNum(String name) {
		int n = 0;
		try {
			byte[] b = Utils.readBytes(openFileInput(name));
			if (null != b) {
				String s1 = new String(b);
				int start = s1.indexOf('<');
				int end = s1.lastIndexOf('>');
				s1 = s1.substring(start + 1, end);
				n = Utils.parseInt(s1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	private int saveNum(String name,int data ) {
		try {
			String s1 = "<"
					+ data
					+ ">";
			byte[] b = s1.getBytes();
			FileOutputStream o;

			o = openFileOutput(name, MODE_PRIVATE);
			o.write(b);
			o.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}



	public static View getAppView(Context ctx,Bitmap icon,  String name, String date, String desc,
			int index,View.OnClickListener onclickLisener) {

		ButtonGroupLayout t = new ButtonGroupLayout(ctx);
		t.setOnClickListener(onclickLisener);
		if (index == 0) {
			t.setBackgroundResource(R.drawable.iphone_list_item_0);
		} else {
			t.setBackgroundResource(R.drawable.iphone_list_item_1);
		}
		t.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rLp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				Utils.dpToPx((Activity) ctx, 1));


		RelativeLayout layout = new RelativeLayout(ctx);
		ImageView img = new ImageView(ctx);

		img.setImageBitmap(icon);
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
				Utils.dpToPx((Activity) ctx, 62),
				Utils.dpToPx((Activity) ctx, 62));
		img.setId(104);
		rLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rLp.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(rLp);
		layout.addView(img);

		RelativeLayout layout4 = new RelativeLayout(ctx);
		layout4.setId(136);
		RelativeLayout.LayoutParams rLp4 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rLp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rLp4.addRule(RelativeLayout.CENTER_VERTICAL);
		layout4.setLayoutParams(rLp4);

		StyledTextView d = new StyledTextView(ctx);
		t.addButton(d);
		d.setTextColor(0xff3a3a3a);
		d.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		d.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		d.setText("Play   >");


		layout4.addView(d);
		layout.addView(layout4);






		ButtonGroupLayout layout3 = new ButtonGroupLayout(ctx);
		StyledTextView n = new StyledTextView(ctx);
		t.addButton(n);
		n.setTextSize(12);
		n.setTextColor(0xff3a3a3a);

		n.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		n.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		n.setText(name);
		layout3.addView(n);

		StyledTextView n2 = new StyledTextView(ctx);
		t.addButton(n2);
		n2.setTextSize(16);
		n2.setTextColor(0xff000000);
		n2.getPaint().setFakeBoldText(true);

		n2.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		n2.setText(date);
		n2.setSingleLine();
		layout3.addView(n2);
		ButtonGroupLayout layout2 = new ButtonGroupLayout(ctx);

		layout2.setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = ((Activity)ctx).getLayoutInflater();
		RatingBar mRatingBar = (RatingBar)inflater.inflate(R.layout.iphone_rating_bar, null);
		mRatingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mRatingBar.setNumStars(5);

		mRatingBar.setRating(4);

		mRatingBar.setStepSize(1f);

		layout2.addView(mRatingBar);




		Random r = new Random();

		StyledTextView c = new StyledTextView(ctx);
		t.addButton(c);
		c.setTextSize(12);
		c.setTextColor(0xff3a3a3a);
		c.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		c.setText(desc);
		c.setSingleLine();
		layout2.addView(c);



		layout3.addView(layout2);
		layout3.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.LEFT_OF, layout4.getId());
		rl3.addRule(RelativeLayout.RIGHT_OF, img.getId());
		rl3.addRule(RelativeLayout.CENTER_VERTICAL);

		layout3.setLayoutParams(rl3);
		layout.addView(layout3);

		t.addView(layout);

		layout3.setPadding(Utils.dpToPx((Activity) ctx, 8), 0, Utils.dpToPx(
				(Activity) ctx, 8), 0);
		layout.setPadding(Utils.dpToPx((Activity) ctx, 10),
				Utils.dpToPx((Activity) ctx, 3), Utils.dpToPx((Activity) ctx, 10),
				Utils.dpToPx((Activity) ctx, 3));

		t.saveTextStyles();
		return t;
	}

	@Override
	public void run() {
		try {
			byte[] s1 = Utils.download(ConfigStore.getValue("conf") + Utils.getQueryString(this) + "&show=" + ConfigStore.retryCount, false);
			runOnUiThread(new UiLoadRunner(this, s1));
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	public static View getloadingView(Context ctx) {
		RelativeLayout layout = new RelativeLayout(ctx);
		layout.setBackgroundColor(0xff98989c);
		ButtonGroupLayout t = new ButtonGroupLayout(ctx);

		LinearLayout.LayoutParams rLp = new LinearLayout.LayoutParams(Utils
				.dpToPx((Activity) ctx, 20),
				Utils.dpToPx((Activity) ctx, 20));

		ProgressBar b = new ProgressBar(ctx);
		b.setIndeterminateDrawable(ctx.getResources().getDrawable(
				R.drawable.iphone_loading_bar));
		b.setLayoutParams(rLp);
		t.addView(b);

		StyledTextView n2 = new StyledTextView(ctx);
		n2.setTextColor(0xff3e434a);
		n2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		n2.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		n2.setText("Loading...");
		n2.setPadding(Utils.dpToPx((Activity) ctx, 8), 0, 0, 0);
		t.addView(n2);

		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout.addView(t);
		t.setLayoutParams(rl3);
		return layout;
	}

	public void setup() {
		mainlayout = new RelativeLayout(this);
		mainlayout.setBackgroundColor(0xffc8cacc);
		ButtonGroupLayout layout = new ButtonGroupLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout layout2 = new RelativeLayout(this);
		layout2.setBackgroundResource(R.drawable.iphone_app_detail_top);



		ImageView img = new ImageView(this);

		Drawable srcDrawable2 = this.getResources().getDrawable(R.drawable.icon);

		Bitmap srcBitmap2 = ((BitmapDrawable) srcDrawable2).getBitmap();

		try{

			int thumbSize = Utils.dpToPx(this, 54);
			srcBitmap2 = Bitmap.createScaledBitmap(srcBitmap2, thumbSize, thumbSize, true);
			srcBitmap2 = toRoundCorner(srcBitmap2, 10);
			img.setImageBitmap(srcBitmap2);

		}catch (Exception e) {
		}
		img.setId(104);
		RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
				Utils.dpToPx(this, 62),
				Utils.dpToPx(this, 62));
		rLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		rLp.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(rLp);
		img.setPadding(0, 0, Utils.dpToPx(this, 15), 0);
		layout2.addView(img);



		RelativeLayout layout4 = new RelativeLayout(this);
		layout4.setId(136);
		RelativeLayout.LayoutParams rLp4 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rLp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rLp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout4.setLayoutParams(rLp4);
		layout2.addView(layout4);



		ButtonGroupLayout layout3 = new ButtonGroupLayout(this);
		StyledTextView n = new StyledTextView(this);
		n.setTextSize(16);
		n.setTextColor(0xff000000);
		n.getPaint().setFakeBoldText(true);
		n.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		n.setText(this.getString(R.string.app_name));
		layout3.addView(n);


		StyledTextView n2 = new StyledTextView(this);
		n2.setTextSize(12);
		n2.setTextColor(0xff3a3a3a);
		n2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		n2.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		n2.setText("free");
		layout3.addView(n2);

		ButtonGroupLayout layout2_1 = new ButtonGroupLayout(this);
		layout2_1.setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater inflater = getLayoutInflater();
		RatingBar mRatingBar = (RatingBar)inflater.inflate(R.layout.iphone_rating_bar, null);
		mRatingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mRatingBar.setNumStars(5);

		mRatingBar.setRating(4);

		mRatingBar.setStepSize(1f);

		layout2_1.addView(mRatingBar);

		StyledTextView c = new StyledTextView(this);
		c.setTextSize(12);
		c.setTextColor(0xff3a3a3a);
		c.setShadowLayer(0.5f, 0, 1, 0xccffffff);

		Random r = new Random();
		c.setText(Math.abs(r.nextInt(5678))+5678+" downloads");
		c.setSingleLine();
		layout2_1.addView(c);

		layout3.addView(layout2_1);

		layout3.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.LEFT_OF, layout4.getId());
		rl3.addRule(RelativeLayout.RIGHT_OF, img.getId());
		rl3.addRule(RelativeLayout.CENTER_VERTICAL);

		layout3.setLayoutParams(rl3);
		layout2.addView(layout3);



		layout2.setPadding(Utils.dpToPx(this, 10),
				Utils.dpToPx(this, 3), Utils.dpToPx(this, 10),
				Utils.dpToPx(this, 3));
		layout.addView(layout2);

		mainlayout.addView(layout);
		layout.setId(17);
		RelativeLayout.LayoutParams rLp2 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				Utils.dpToPx(this, 68));
		rLp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.setLayoutParams(rLp2);


		RelativeLayout layoutBottomBotton = new RelativeLayout(this);

		ThemedButton bs = new ThemedButton(this);

		bs.setBackgroundResource(R.drawable.iphone_app_detail_download);

		bs.setTextColor(Color.WHITE);

		bs.setShadowLayer(0.5f,0 ,-1, 0xcc000000);
		bs.setId(2185);
		bs.setText(this.getString(R.string.strPlayNow, "Play Now"));
		RelativeLayout.LayoutParams r2Lp3 = new RelativeLayout.LayoutParams(
				Utils.getScreenWidth(this)/2-Utils.dpToPx(this, 10), Utils.dpToPx(this, 40));

		r2Lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bs.setLayoutParams(r2Lp3);

		layoutBottomBotton.addView(bs);
		bs.setOnClickListener(new LocalInstallClickListener(this));

		more = new ThemedButton(this);

		more.setBackgroundResource(R.drawable.iphone_app_detail_download);
		more.setBackgroundResource(R.drawable.iphone_app_detail_download);
		more.setTextColor(Color.WHITE);
		more.setShadowLayer(0.5f,0 ,-1, 0xcc000000);
		more.setText(this.getString(R.string.strMoreGame, "More Games"));
		RelativeLayout.LayoutParams r2Lp5 = new RelativeLayout.LayoutParams(
				Utils.getScreenWidth(this)/2-Utils.dpToPx(this, 10), Utils.dpToPx(this, 40));
		r2Lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		more.setLayoutParams(r2Lp5);
		layoutBottomBotton.addView(more);

		if (Utils.isEmpty(more_url)) {
			more.setVisibility(View.GONE);
		}
		else {
			more.setVisibility(View.VISIBLE);
		}

		more.setOnClickListener(new MoreClickListener(this));



		layoutBottomBotton.setPadding(Utils.dpToPx(this, 5),
				0, Utils.dpToPx(this, 5), Utils.dpToPx(this, 5));
		layoutBottomBotton.setId(18);
		mainlayout.addView(layoutBottomBotton);
		RelativeLayout.LayoutParams rLpBottomBotton = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rLpBottomBotton.addRule(RelativeLayout.BELOW, layout.getId());

		layoutBottomBotton.setLayoutParams(rLpBottomBotton);

		//scrollView
		ScrollView scrollView = new ScrollView(this);
		expendlayout = new LinearLayout(this);
		expendlayout.setOrientation(LinearLayout.VERTICAL);

		scrollView.addView(expendlayout);

		scrollView.setBackgroundColor(0xff98989c);
		mainlayout.addView(scrollView);
		RelativeLayout.LayoutParams rLpscrollView = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rLpscrollView.addRule(RelativeLayout.BELOW, layoutBottomBotton.getId());

		scrollView.setLayoutParams(rLpscrollView);

		setContentView(mainlayout);

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ConfigStore.load(this);
		ConfigStore.retryCount = getNum("shell_time.db");
		AdManager.init(this);

		setup();

		ConfigStore.retryCount++;
		saveNum("shell_time.db", ConfigStore.retryCount);
		if(ConfigStore.loaded){
			System.out.println("Apps.shell_Run_Times:" + ConfigStore.retryCount );	
		}
		check();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (!isErrorFinish) {
				android.os.Process.killProcess(android.os.Process.myPid());
			} 
			isLoad = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onResume() {
		super.onResume();
		if (!isLoad) {
			new Thread(this).start();
			isLoad = true;
		}
	}

	public boolean checkHavePlayer() {
		boolean exists = new File("data/data/com.adobe.flashplayer/").exists();
		if (!exists) {
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle("Info");
			dialog.setMessage("Running this game requires Adobe Flash Player, please select one way to install. ");
			dialog.setButton3("Adobe", new DownloadClickListener(this));
			dialog.setButton("Google Play", new GooglePlayButtonListener(this));
			dialog.setButton2("Cancel", new NoopDialogListener(this));
			dialog.show();
		}
		return exists;
	}

	public void doMore(String url) {
		if (!Utils.isEmpty(url)) {
			try {
				if (url.startsWith("http://c.store.example")) {
					try {
						Intent intent = new Intent();
						intent.putExtra("need", false);
						intent.setClass(this, BasicMingStore.class);
						startActivity(intent);
					} catch (Exception e) {
						AlertDialog dialog = new AlertDialog.Builder(this).create();
						dialog.setTitle("Info");
						dialog.setMessage("Playhub Store - Enjoy tens of thousands of free games!");
						dialog.setButton("Install", new StoreInstallListener(this));
						dialog.setButton2("Skip", new DismissDialogListener(this));
						dialog.show();
					}
				} else {
					Uri uri = Uri.parse(url);
					startActivity(new Intent("android.intent.action.VIEW", uri));
				}
			} catch (Exception e) {
			}
		}
	}

	public void exit() {

        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText("Info");
        dialog.setMessageText("Are you sure you want to quit?");
        dialog.setPositiveButton("Yes", new FinishDialogListener(this));
        dialog.setNegativeButton("No", new DismissDialogListener(this));
        dialog.show();
    }

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		switch (i) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			if (!isPressBack) {
				isPressBack = true;
				Toast.makeText(this, "Press 'Back Key' again to exit.", Toast.LENGTH_LONG).show();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(i, event);
	}


	public boolean install(String file) {
		boolean b=false;
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(new  File(file)), "application/vnd.android.package-archive");
			startActivity(intent);
			b=true;
		} catch (Exception e) {
		}
		return b;
	}

}
