/*
 * Each tile starts a fetch of its image as soon as it is built. The loader hands the bytes back
 * through onBytesLoaded, which decodes them and posts the bitmap to the UI thread, so the context
 * must be an Activity. A failed load leaves the plain colored square.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylelin.resource.AppTheme;
import com.sylelin.resource.LoadCallback;
import com.sylelin.resource.ResourceLoader;

/**
 * A store tile: a square of the primary color with an image (asset name or http address, loaded
 * through ResourceLoader) and a title at its bottom.
 */
public class BlockView extends FrameLayout implements LoadCallback {

	ImageView imageView;
	TextView label;
	private String imageUrl;

	public BlockView(Context context, String title, String imageUrl) {
		super(context);
		this.imageUrl = imageUrl;
		// The tile edge comes from the theme's scale of tileSize, and both the image and the label
		// use it, so the label is as wide as the image.
		int size = AppTheme.getInstance().scale(AppTheme.tileSize);
		this.setPadding(AppTheme.borderWidth, AppTheme.borderWidth, AppTheme.borderWidth, AppTheme.borderWidth);

		imageView = new ImageView(context);
		imageView.setBackgroundColor(AppTheme.primaryColor);
		// CENTER shows the bitmap unscaled in the middle of the square.
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		this.addView(imageView, new FrameLayout.LayoutParams(size, size));

		label = new TextView(context);
		label.setTypeface(AppTheme.getInstance().getTypeface());
		label.setTextColor(AppTheme.whiteColor);
		label.setSingleLine();
		label.setText(title);
		label.setPadding(AppTheme.borderWidth, 0, 0, AppTheme.borderWidth);
		this.addView(label, new FrameLayout.LayoutParams(size, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));

		refresh();
	}

	public void refresh() {
		ResourceLoader.fetchAsync(this);
	}

	public void onBytesLoaded(byte[] buf) {
		if (buf != null) {
			// Decoding stays on the calling thread and only setting the bitmap is posted, since
			// views may be touched only on the UI thread. A null buffer posts nothing.
			Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
			((Activity) this.getContext()).runOnUiThread(new ImageSetter(this, bitmap));
		}
	}

	public void onFailed(String url) {
	}

	public String getUrl() {
		return imageUrl;
	}
}
