package com.sylelin.keymap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One on-screen control of the overlay: a bitmap at a position, drawn translucent, more opaque
 * while pressed. Not a View; the overlay draws it and tests touches against its bounds.
 */
public class TouchArea {
  protected Bitmap bitmap;
  protected Rect bounds;
  /**
   * A hidden area neither draws nor takes touches.
   */
  protected boolean visible = true;
  protected boolean pressed;
  // Key name from the layout (a keyCodes key such as "key_5" or "btn_exit"); null for the D-pad.
  String key;
  private int x;
  private int y;
  private final float opacity;
  private final float scale;

  /**
   * Opacity runs from 0 to 1. Scale multiplies the bitmap size on screen.
   */
  public TouchArea(float opacity, float scale) {
    this.opacity = opacity;
    this.scale = scale;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  /**
   * Call before setBitmap, which places the bounds at this position.
   */
  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    // The bounds are the scaled bitmap size at the current position. For example, a 40x30 bitmap
    // at scale 1.5 placed at (10,20) gives (10,20)-(70,65). A null bitmap throws.
    bounds = new Rect(x, y, x + (int) (bitmap.getWidth() * scale),
        y + (int) (bitmap.getHeight() * scale));
  }

  /**
   * Pressed adds 85 to the alpha, so an opacity of 136/255 is drawn at 221 while pressed, as
   * DirectionPad does.
   */
  public void draw(Canvas canvas, Paint paint) {
    if (!visible) return;
    int alpha = (int) (opacity * 255);
    if (pressed) alpha = Math.min(255, alpha + 85);
    paint.setAlpha(alpha);
    canvas.drawBitmap(bitmap, null, bounds, paint);
    // Alpha is set back to 255 because the same Paint draws the other areas.
    paint.setAlpha(255);
  }

  public void onPress() {
    pressed = true;
  }

  public void reset() {
    pressed = false;
  }

  /**
   * Hidden areas contain no point.
   */
  public boolean contains(int x, int y) {
    // bounds is set only by setBitmap, so call that before testing a visible area.
    return visible && bounds.contains(x, y);
  }
}
