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

/**
 * App detail screen: a header, Play and More buttons, and a scroll list. A background run()
 * fetches the remote config, and the static isLoad limits that fetch to one per activity lifetime.
 */
public class InstallerActivity extends Activity implements Runnable {

	ProgressDialog mProgressDialog;

	ScrollView scrollLayout;
	RelativeLayout bottomlayout;
	LinearLayout datalayout;

	boolean isPressBack;
	/**
	 * Static, so every instance shares it. onResume sets it and onDestroy clears it.
	 */
	static boolean isLoad = false;

	LinearLayout adlayout;
	RelativeLayout mainlayout;
	Button moreButton;

	LinearLayout expendlayout;

	ThemedButton more;

	String recommend_url;
	String more_url;

	static int BUFFER_SIZE = 8192;
	int rowCount;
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

	/**
	 * Returns the original with its lower half flipped below it, faded from alpha 0x70 to
	 * transparent. The result is 1.5 times as tall, for example 100x81 gives 100x121 because
	 * height/2 rounds down. A height below 2 makes the half-height 0, which Bitmap.createBitmap
	 * rejects.
	 */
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
		// With reflectionGap 0 this rectangle has zero height and draws nothing.
		canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);
		canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0,
				originalImage.getHeight(), 0, bitmapWithReflection.getHeight()
				+ reflectionGap, 0x70ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP);
		paint.setShader(shader);
		// DST_IN keeps the reflection already drawn and scales its alpha by the gradient, so it
		// fades downward.
		paint.setXfermode(new PorterDuffXfermode(
				android.graphics.PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()
				+ reflectionGap, paint);
		return bitmapWithReflection;
	}


	/**
	 * Handles one node by name, then recurses into its content. Unknown names only recurse. Each
	 * "ad" and "app" node starts its own thread, so rows can arrive in any order.
	 */
	final void parse(XmlNode n) {
		String name = n.getName();
		//更多
		if (name.equals("more")) {
			more_url = n.getAttribute("url");
		} else if (name.equals("finish")) {
			// Setting this stops onDestroy from killing the process.
			this.isErrorFinish = true;
			if (!AdManager.finishOnExit) {
				(new Thread(new ErrorRunner(this))).start();
			}
		} else if (name.equals("ad")) {
			String adid = n.getAttribute("adid");
			String type = n.getAttribute("type");
			String view = n.getAttribute("view");
			String test = n.getAttribute("test");
			String adid2 = n.getAttribute("adid2");
			(new Thread(new AdRowRunner(this, type, view, adid, adid2, test)))
			.start();
			// Children of an "ad" node are not parsed.
			return;
		} else if (name.equals("app")) {
			String appName = n.getAttribute("name");
			String icon = n.getAttribute("icon");
			String desc = n.getAttribute("desc");
			String url = n.getAttribute("url");
			(new Thread(new AppRowRunner(this, icon, appName, desc, url)))
			.start();
		} else if (name.equals("show")) {
			// This overwrites the run count loaded from shell_time.db in onCreate with the server
			// value.
			ConfigStore.showCount = ConfigStore.runCount = Utils.parseInt(n
					.getAttribute("num"));
		}
		XmlNode[] children = XmlNode.parseNodes(n.getContent());
		if (null != children) {
			for (XmlNode c : children) {
				parse(c);
			}
		}
	}


	/**
	 * Clips the bitmap to a rounded rectangle with radius pixels, then draws it over a shadowed
	 * rounded shape. For example, a 54x54 input gives a 54x58 output.
	 */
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

		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, which cuts off
		// the corners.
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

		// A 2px blur offset 2px down fits inside the extra 4px.
		paint2.setShadowLayer(2,0, 2, 0xFF000000);
		canvas2.drawRoundRect(rectF2, roundPx, roundPx, paint2);

		canvas2.drawBitmap(originbitmap, 0, 0, null);



		return bitmap2;
	}



	/**
	 * Can be called from a worker thread because the update is posted to the UI thread.
	 */
	final void setText(String t) {
		runOnUiThread(new ProgressMessageUpdater(this, t));
	}

	// Reads a number stored as "<n>" in the given private file
	private int getNum(String name) {
		// A missing file, or text without both brackets, ends in the catch and returns 0, so the
		// first run counts from 0. For example, "<7>" reads as 7.
		int n = 0;
		try {
			byte[] b = Utils.readBytes(openFileInput(name));
			if (null != b) {
				String text = new String(b);
				int start = text.indexOf('<');
				int end = text.lastIndexOf('>');
				text = text.substring(start + 1, end);
				n = Utils.parseInt(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * Overwrites the file with "<data>", the format getNum reads, so 8 is stored as "<8>". Errors
	 * are only logged, and data is returned either way.
	 */
	private int saveNum(String name,int data ) {
		try {
			String text = "<"
					+ data
					+ ">";
			byte[] b = text.getBytes();
			FileOutputStream out;

			out = openFileOutput(name, MODE_PRIVATE);
			out.write(b);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}



	/**
	 * Builds one list row: icon on the left, "Play >" on the right, and price, title, a fixed
	 * 4-of-5 rating and desc between them. Index 0 picks the first background and any other index
	 * the second. ctx must be an Activity because of the casts.
	 */
	public static View getAppView(Context ctx,Bitmap icon,  String price, String title, String desc,
			int index,View.OnClickListener onClickListener) {

		ButtonGroupLayout row = new ButtonGroupLayout(ctx);
		row.setOnClickListener(onClickListener);
		if (index == 0) {
			row.setBackgroundResource(R.drawable.iphone_list_item_0);
		} else {
			row.setBackgroundResource(R.drawable.iphone_list_item_1);
		}
		row.setOrientation(LinearLayout.VERTICAL);


		RelativeLayout layout = new RelativeLayout(ctx);
		ImageView img = new ImageView(ctx);

		img.setImageBitmap(icon);
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				Utils.dpToPx((Activity) ctx, 62),
				Utils.dpToPx((Activity) ctx, 62));
		// Ids 104 and 136 only feed the RIGHT_OF and LEFT_OF rules below, so they need to differ
		// only within this row.
		img.setId(104);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(iconParams);
		layout.addView(img);

		RelativeLayout actionLayout = new RelativeLayout(ctx);
		actionLayout.setId(136);
		RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
		actionLayout.setLayoutParams(actionParams);

		StyledTextView playLabel = new StyledTextView(ctx);
		row.addButton(playLabel);
		playLabel.setTextColor(0xff3a3a3a);
		playLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		playLabel.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		playLabel.setText("Play   >");


		actionLayout.addView(playLabel);
		layout.addView(actionLayout);






		ButtonGroupLayout textLayout = new ButtonGroupLayout(ctx);
		StyledTextView priceView = new StyledTextView(ctx);
		row.addButton(priceView);
		priceView.setTextSize(12);
		priceView.setTextColor(0xff3a3a3a);

		priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		priceView.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		priceView.setText(price);
		textLayout.addView(priceView);

		StyledTextView titleView = new StyledTextView(ctx);
		row.addButton(titleView);
		titleView.setTextSize(16);
		titleView.setTextColor(0xff000000);
		titleView.getPaint().setFakeBoldText(true);

		titleView.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		titleView.setText(title);
		titleView.setSingleLine();
		textLayout.addView(titleView);
		ButtonGroupLayout ratingLayout = new ButtonGroupLayout(ctx);

		ratingLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = ((Activity)ctx).getLayoutInflater();
		RatingBar ratingBar = (RatingBar)inflater.inflate(R.layout.iphone_rating_bar, null);
		ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ratingBar.setNumStars(5);

		ratingBar.setRating(4);

		ratingBar.setStepSize(1f);

		ratingLayout.addView(ratingBar);




		StyledTextView descView = new StyledTextView(ctx);
		row.addButton(descView);
		descView.setTextSize(12);
		descView.setTextColor(0xff3a3a3a);
		descView.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		descView.setText(desc);
		descView.setSingleLine();
		ratingLayout.addView(descView);



		textLayout.addView(ratingLayout);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
		textParams.addRule(RelativeLayout.RIGHT_OF, img.getId());
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);

		textLayout.setLayoutParams(textParams);
		layout.addView(textLayout);

		row.addView(layout);

		textLayout.setPadding(Utils.dpToPx((Activity) ctx, 8), 0, Utils.dpToPx(
				(Activity) ctx, 8), 0);
		layout.setPadding(Utils.dpToPx((Activity) ctx, 10),
				Utils.dpToPx((Activity) ctx, 3), Utils.dpToPx((Activity) ctx, 10),
				Utils.dpToPx((Activity) ctx, 3));

		row.saveTextStyles();
		return row;
	}

	/**
	 * Runs on the thread started in onResume and sends the run count as "show". Whatever
	 * Utils.download returns goes to UiLoadRunner on the UI thread. An exception is only logged
	 * and no UI update follows.
	 */
	@Override
	public void run() {
		try {
			byte[] bytes = Utils.download(ConfigStore.getValue("conf") + Utils.getQueryString(this) + "&show=" + ConfigStore.runCount, false);
			runOnUiThread(new UiLoadRunner(this, bytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A 20dp spinner and a "Loading..." label, centered on grey. ctx must be an Activity.
	 */
	public static View getloadingView(Context ctx) {
		RelativeLayout layout = new RelativeLayout(ctx);
		layout.setBackgroundColor(0xff98989c);
		ButtonGroupLayout group = new ButtonGroupLayout(ctx);

		LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(Utils
				.dpToPx((Activity) ctx, 20),
				Utils.dpToPx((Activity) ctx, 20));

		ProgressBar spinner = new ProgressBar(ctx);
		spinner.setIndeterminateDrawable(ctx.getResources().getDrawable(
				R.drawable.iphone_loading_bar));
		spinner.setLayoutParams(spinnerParams);
		group.addView(spinner);

		StyledTextView label = new StyledTextView(ctx);
		label.setTextColor(0xff3e434a);
		label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		label.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		label.setText("Loading...");
		label.setPadding(Utils.dpToPx((Activity) ctx, 8), 0, 0, 0);
		group.addView(label);

		RelativeLayout.LayoutParams groupParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		groupParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout.addView(group);
		group.setLayoutParams(groupParams);
		return layout;
	}

	/**
	 * The header (id 17) is 68dp at the top, the button row (id 18) sits below it, and the scroll
	 * list fills the rest below that. The BELOW rules depend on these ids.
	 */
	public void setup() {
		mainlayout = new RelativeLayout(this);
		mainlayout.setBackgroundColor(0xffc8cacc);
		ButtonGroupLayout layout = new ButtonGroupLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout topBar = new RelativeLayout(this);
		topBar.setBackgroundResource(R.drawable.iphone_app_detail_top);



		ImageView img = new ImageView(this);

		Drawable iconDrawable = this.getResources().getDrawable(R.drawable.icon);

		Bitmap iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();

		// If scaling or rounding fails, the image view is left empty instead of aborting setup.
		try{

			int thumbSize = Utils.dpToPx(this, 54);
			iconBitmap = Bitmap.createScaledBitmap(iconBitmap, thumbSize, thumbSize, true);
			iconBitmap = toRoundCorner(iconBitmap, 10);
			img.setImageBitmap(iconBitmap);

		}catch (Exception e) {
		}
		img.setId(104);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				Utils.dpToPx(this, 62),
				Utils.dpToPx(this, 62));
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		img.setLayoutParams(iconParams);
		img.setPadding(0, 0, Utils.dpToPx(this, 15), 0);
		topBar.addView(img);



		RelativeLayout actionLayout = new RelativeLayout(this);
		actionLayout.setId(136);
		RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		actionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		actionLayout.setLayoutParams(actionParams);
		topBar.addView(actionLayout);



		ButtonGroupLayout textLayout = new ButtonGroupLayout(this);
		StyledTextView nameView = new StyledTextView(this);
		nameView.setTextSize(16);
		nameView.setTextColor(0xff000000);
		nameView.getPaint().setFakeBoldText(true);
		nameView.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		nameView.setText(this.getString(R.string.app_name));
		textLayout.addView(nameView);


		StyledTextView priceView = new StyledTextView(this);
		priceView.setTextSize(12);
		priceView.setTextColor(0xff3a3a3a);
		priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		priceView.setShadowLayer(0.5f, 0, 1, 0xccffffff);
		priceView.setText("free");
		textLayout.addView(priceView);

		ButtonGroupLayout ratingLayout = new ButtonGroupLayout(this);
		ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater inflater = getLayoutInflater();
		RatingBar ratingBar = (RatingBar)inflater.inflate(R.layout.iphone_rating_bar, null);
		ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ratingBar.setNumStars(5);

		ratingBar.setRating(4);

		ratingBar.setStepSize(1f);

		ratingLayout.addView(ratingBar);

		StyledTextView downloadsView = new StyledTextView(this);
		downloadsView.setTextSize(12);
		downloadsView.setTextColor(0xff3a3a3a);
		downloadsView.setShadowLayer(0.5f, 0, 1, 0xccffffff);

		Random random = new Random();
		// nextInt(5678) gives 0 to 5677, so the text shows 5678 to 11355 and Math.abs changes
		// nothing.
		downloadsView.setText(Math.abs(random.nextInt(5678))+5678+" downloads");
		downloadsView.setSingleLine();
		ratingLayout.addView(downloadsView);

		textLayout.addView(ratingLayout);

		textLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.LEFT_OF, actionLayout.getId());
		textParams.addRule(RelativeLayout.RIGHT_OF, img.getId());
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);

		textLayout.setLayoutParams(textParams);
		topBar.addView(textLayout);



		topBar.setPadding(Utils.dpToPx(this, 10),
				Utils.dpToPx(this, 3), Utils.dpToPx(this, 10),
				Utils.dpToPx(this, 3));
		layout.addView(topBar);

		mainlayout.addView(layout);
		layout.setId(17);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				Utils.dpToPx(this, 68));
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.setLayoutParams(headerParams);


		RelativeLayout buttonLayout = new RelativeLayout(this);

		ThemedButton playButton = new ThemedButton(this);

		playButton.setBackgroundResource(R.drawable.iphone_app_detail_download);

		playButton.setTextColor(Color.WHITE);

		playButton.setShadowLayer(0.5f,0 ,-1, 0xcc000000);
		playButton.setId(2185);
		playButton.setText(this.getString(R.string.strPlayNow, "Play Now"));
		// Each button is half the screen minus 10dp so the pair fits inside the 5dp side padding.
		// For example, at 720px and density 2 each is 340px, and 680 + 20 = 700.
		RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(
				Utils.getScreenWidth(this)/2-Utils.dpToPx(this, 10), Utils.dpToPx(this, 40));

		playParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		playButton.setLayoutParams(playParams);

		buttonLayout.addView(playButton);
		playButton.setOnClickListener(new LocalInstallClickListener(this));

		more = new ThemedButton(this);

		more.setBackgroundResource(R.drawable.iphone_app_detail_download);
		more.setBackgroundResource(R.drawable.iphone_app_detail_download);
		more.setTextColor(Color.WHITE);
		more.setShadowLayer(0.5f,0 ,-1, 0xcc000000);
		more.setText(this.getString(R.string.strMoreGame, "More Games"));
		RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(
				Utils.getScreenWidth(this)/2-Utils.dpToPx(this, 10), Utils.dpToPx(this, 40));
		moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		more.setLayoutParams(moreParams);
		buttonLayout.addView(more);

		// On a new instance more_url is still null here, because parse has not run yet, so the
		// button starts hidden.
		if (Utils.isEmpty(more_url)) {
			more.setVisibility(View.GONE);
		}
		else {
			more.setVisibility(View.VISIBLE);
		}

		more.setOnClickListener(new MoreClickListener(this));



		buttonLayout.setPadding(Utils.dpToPx(this, 5),
				0, Utils.dpToPx(this, 5), Utils.dpToPx(this, 5));
		buttonLayout.setId(18);
		mainlayout.addView(buttonLayout);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.BELOW, layout.getId());

		buttonLayout.setLayoutParams(buttonParams);

		//scrollView
		ScrollView scrollView = new ScrollView(this);
		expendlayout = new LinearLayout(this);
		expendlayout.setOrientation(LinearLayout.VERTICAL);

		scrollView.addView(expendlayout);

		scrollView.setBackgroundColor(0xff98989c);
		mainlayout.addView(scrollView);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		scrollParams.addRule(RelativeLayout.BELOW, buttonLayout.getId());

		scrollView.setLayoutParams(scrollParams);

		setContentView(mainlayout);

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// This must come before setContentView, which setup calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ConfigStore.load(this);
		// The stored count is read before AdManager.init and setup, then incremented and saved, so
		// the first run stores 1.
		ConfigStore.runCount = getNum("shell_time.db");
		AdManager.init(this);

		setup();

		ConfigStore.runCount++;
		saveNum("shell_time.db", ConfigStore.runCount);
		if(ConfigStore.loaded){
			System.out.println("Apps.shell_Run_Times:" + ConfigStore.runCount );	
		}
		check();
	}

	/**
	 * Unless a "finish" node was parsed, destroying the activity kills the whole process, and
	 * statics such as isLoad go with it.
	 */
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
		// Later resumes skip the fetch while isLoad stays true.
		if (!isLoad) {
			new Thread(this).start();
			isLoad = true;
		}
	}

	/**
	 * Checks for the Flash Player data directory by a relative path. If it is absent, shows a
	 * three-way choice and returns false at once without waiting for the answer.
	 */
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

	/**
	 * An empty url does nothing. The store prefix opens BasicMingStore, or an install prompt if
	 * that start throws. Any other url goes to a VIEW intent. Remaining failures are swallowed.
	 */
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
		// Menu and Back share one flag: the first press shows a hint and any later press finishes.
		// Nothing in this class clears isPressBack.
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


	/**
	 * Hands the file to the package installer. Returns false only if building or starting the
	 * intent threw.
	 */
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
