/*
 * Draws a four-way pad from a strip bitmap cut into four equal frames and laid out as a cross. The
 * frame chosen by press is drawn more opaque while the pad is pressed, and reset clears that
 * choice.
 */
package com.sylelin.keymap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

public class DirectionPad extends TouchArea {
  private int[] xOffsets;
  private int[] yOffsets;
  private int segmentWidth;
  private int segmentHeight;
  // Selected segment.
  private int selectedIndex = -1;

  public DirectionPad(float opacity, float scale) {
    super(opacity, scale);
  }

  @Override
  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;

    segmentWidth = this.bitmap.getWidth() / 4;
    segmentHeight = this.bitmap.getHeight();

    // These offsets are computed once from the current position, so the position must be set
    // before this call. For example, a 200x50 strip gives 50x50 frames at (X+25,Y), (X+25,Y+50),
    // (X,Y+25) and (X+50,Y+25).
    xOffsets = new int[]{
        getX() + segmentWidth / 2,
        getX() + segmentWidth / 2,
        getX(),
        getX() + segmentWidth
    };
    yOffsets = new int[]{
        getY(),
        getY() + segmentHeight,
        getY() + segmentHeight / 2,
        getY() + segmentHeight / 2
    };
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    if (!visible) return;
    canvas.clipRect(bounds, Region.Op.REPLACE);
    paint.setAlpha(136);
    // Loop through all the defined segments.
    for (int i = 0; i < 4; i++) {
      int x = xOffsets[i];
      int y = yOffsets[i];
      // Clip to the current segment.
      canvas.clipRect(x, y, x + segmentWidth, y + segmentHeight,
          Region.Op.REPLACE);
      // The selected segment is drawn more opaque while pressed.
      if (pressed) {
        if (selectedIndex == i) paint.setAlpha(221);
        else paint.setAlpha(136);
      } else {
        paint.setAlpha(136);
      }
      // Shifting the strip left by i frames puts frame i under the clip. For i=2 the strip starts
      // at x-100, so its columns 100-149 fill the clipped rectangle.
      canvas.drawBitmap(bitmap, x - segmentWidth * i, y, paint);
    }
    paint.setAlpha(255);
  }

  public void press(int index) {
    super.onPress();
    selectedIndex = index;
  }

  @Override
  public void reset() {
    super.reset();
    selectedIndex = -1;
  }
}
