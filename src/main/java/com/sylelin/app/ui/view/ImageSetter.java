/*
 * Puts a bitmap into a BlockView's image view; it is a Runnable so it can be posted to the UI
 * thread.
 */
package com.sylelin.app.ui.view;

import android.graphics.Bitmap;

class ImageSetter implements Runnable {

	final BlockView view;
	private final Bitmap bitmap;

	ImageSetter(BlockView view, Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	public void run() {
		view.imageView.setImageBitmap(bitmap);
	}
}
