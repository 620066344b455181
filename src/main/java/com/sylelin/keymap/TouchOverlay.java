package com.sylelin.keymap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Hashtable;
import java.util.Vector;

import com.sylelin.launcher.GameActivity;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;
import com.sylelin.util.XmlNode;

/**
 * The on-screen controls over a running game, added as its own window by GameActivity.addDpad().
 * A touch on a control sends its key to the game view; a touch on no control goes to the ad
 * layer through activity.adTouchEvent().
 *
 * The layout (mingvm_ui/control.xml in the game archive, or the runtime's default) reads:
 * <pre>
 * &lt;control&gt;
 *   &lt;game x="0" y="0" width="240" height="320"/&gt;    game area in screen pixels, unzoomed size
 *   &lt;zoom x="1.5" y="1.5"/&gt;                          game area scale (default 1)
 *   &lt;background image="bg.png"/&gt;                     image under the game view
 *   &lt;dpad x="20" y="180" image="dpad.png"/&gt;           sheet of 4 segments: up, down, left, right
 *   &lt;button key="key_5" x="400" y="200" image="fire.png"/&gt;
 * &lt;/control&gt;
 * </pre>
 * Images are entries of the archive's mingvm_ui/ folder; a control whose image is missing is left
 * out. A button's key is a keyCodes name (see KeyMap): it sends that code, except btn_exit (the
 * option dialog, as Back), btn_rotate (changeScreen(), if GameActivity.isHaveRotate) and the other
 * btn_ names (nothing). Keypad buttons (key_0 to key_9, key_star, key_pound) are hidden unless
 * GameActivity.isHaveKeyboard. Without a game element the game area is the whole screen.
 */
public class TouchOverlay extends View {
  // Alpha 136 of 255, the value DirectionPad draws with.
  static final float OPACITY = 136 / 255f;

  /**
   * Together, mark and type name the game archive: appsDir + mark + "/" + mark + type.
   */
  final GameActivity activity;
  final String mark;
  final String type;

  // Set by initKeyMappings().
  int[] directionKeys;
  // The D-pad segment i sends buttonKeys[i].
  int[] buttonKeys;
  /**
   * Key name to key code. A button whose key is not in this table is dropped by loadLayout.
   */
  Hashtable<String, Integer> keyCodes = new Hashtable<String, Integer>();

  private int gameX;
  private int gameY;
  private int gameWidth;
  private int gameHeight;
  private float zoomX = 1;
  private float zoomY = 1;
  private Bitmap backgroundImage;
  DirectionPad dpad;
  Vector<TouchArea> buttons = new Vector<TouchArea>();
  private Paint paint = new Paint();

  // Receives the key events; set by the game runner.
  View gameView;
  // Control under the current touch, null when the touch began on none.
  TouchArea touched;
  // Code the touched control sends, 0 for a btn_ control.
  int touchedCode;

  public TouchOverlay(GameActivity activity, String mark, String type) {
    super(activity);
    this.activity = activity;
    this.mark = mark;
    this.type = type;
    initKeyMappings();
  }

  /**
   * Fills directionKeys, buttonKeys and keyCodes. KeyMap supplies them.
   */
  void initKeyMappings() {
  }

  public void setGameView(View view) {
    gameView = view;
  }

  /**
   * The game area starts as the whole screen, then the elements apply in order. A later game,
   * zoom, background or dpad element overrides an earlier one, while buttons accumulate. XML that
   * cannot be parsed leaves the full-screen defaults. A missing x or y reads as 0.
   */
  public void loadLayout(String controlXml) {
    gameWidth = Utils.getScreenWidth(activity);
    gameHeight = Utils.getScreenHeight(activity);
    XmlNode root = XmlNode.parse(controlXml);
    if (root == null) return;
    XmlNode[] nodes = XmlNode.toArray(root.getChildren());
    if (nodes == null) return;
    for (int i = 0; i < nodes.length; i++) {
      XmlNode node = nodes[i];
      String name = node.getName();
      int x = Utils.parseInt(node.getAttribute("x"));
      int y = Utils.parseInt(node.getAttribute("y"));
      if (name.equals("game")) {
        gameX = x;
        gameY = y;
        gameWidth = Utils.parseInt(node.getAttribute("width"));
        // A missing width or height reads as 0, which gives an empty game area.
        gameHeight = Utils.parseInt(node.getAttribute("height"));
      } else if (name.equals("zoom")) {
        zoomX = parseZoom(node.getAttribute("x"));
        zoomY = parseZoom(node.getAttribute("y"));
      } else if (name.equals("background")) {
        backgroundImage = readImage(node.getAttribute("image"));
      } else if (name.equals("dpad")) {
        Bitmap bitmap = readImage(node.getAttribute("image"));
        if (bitmap != null) {
          dpad = new DirectionPad(OPACITY, 1);
          dpad.setPosition(x, y);
          dpad.setBitmap(bitmap);
          // The cross spans two segments each way from its position (see DirectionPad).
          dpad.bounds = new Rect(x, y, x + bitmap.getWidth() / 4 * 2, y + bitmap.getHeight() * 2);
        }
      } else if (name.equals("button")) {
        String key = node.getAttribute("key");
        Bitmap bitmap = readImage(node.getAttribute("image"));
        // A button needs a known key and a readable image. Otherwise it is skipped without error.
        if (key != null && keyCodes.containsKey(key) && bitmap != null) {
          TouchArea button = new TouchArea(OPACITY, 1);
          button.key = key;
          button.setPosition(x, y);
          button.setBitmap(bitmap);
          button.visible = GameActivity.isHaveKeyboard || !isKeypadKey(key);
          buttons.addElement(button);
        }
      }
    }
  }

  /**
   * Missing or bad text gives 1, the unscaled size, rather than 0.
   */
  static float parseZoom(String value) {
    try {
      return Float.parseFloat(value);
    } catch (Exception e) {
      return 1;
    }
  }

  /**
   * key_0 to key_9 are exactly five characters ending in a digit, so names such as key_10 or
   * key_up do not count.
   */
  static boolean isKeypadKey(String key) {
    return key.equals("key_star") || key.equals("key_pound")
        || (key.length() == 5 && key.startsWith("key_") && Character.isDigit(key.charAt(4)));
  }

  /**
   * Null when the archive has no such entry under mingvm_ui/ or it is not an image.
   */
  Bitmap readImage(String name) {
    // For example, mark "abc" with type ".jar" reads appsDir + "abc/abc.jar".
    byte[] data = Utils.readZipEntry(AppTheme.appsDir + mark + "/" + mark + type,
        "mingvm_ui/" + name);
    if (data == null) return null;
    return BitmapFactory.decodeByteArray(data, 0, data.length);
  }

  public int getGameX() {
    return gameX;
  }

  public int getGameY() {
    return gameY;
  }

  public int getGameWidth() {
    return gameWidth;
  }

  public int getGameHeight() {
    return gameHeight;
  }

  public float getZoomX() {
    return zoomX;
  }

  public float getZoomY() {
    return zoomY;
  }

  public Bitmap getBackgroundImage() {
    return backgroundImage;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Buttons draw first and the D-pad last, so the pad is on top where they overlap.
    for (int i = 0; i < buttons.size(); i++) {
      drawArea(canvas, buttons.elementAt(i));
    }
    if (dpad != null) drawArea(canvas, dpad);
  }

  // DirectionPad replaces the clip, so each area draws between save and restore.
  private void drawArea(Canvas canvas, TouchArea area) {
    canvas.save();
    area.draw(canvas, paint);
    canvas.restore();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      press((int) event.getX(), (int) event.getY());
    }
    // A touch that began on no control sends every event, through to the up, to the ad layer. A
    // touch that began on a control keeps all its events. Moves never change which control or
    // segment is pressed.
    if (touched == null) {
      activity.adTouchEvent(event);
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      release(action == MotionEvent.ACTION_UP);
    }
    return true;
  }

  private void press(int x, int y) {
    touched = null;
    // The D-pad is tested before the buttons, so it wins where they overlap. Only the first button
    // that contains the point is pressed.
    if (dpad != null && dpad.contains(x, y)) {
      int segment = segmentAt(x, y);
      dpad.press(segment);
      touched = dpad;
      // buttonKeys needs at least four entries, one per segment.
      touchedCode = buttonKeys[segment];
    } else {
      for (int i = 0; i < buttons.size(); i++) {
        TouchArea button = buttons.elementAt(i);
        if (button.contains(x, y)) {
          button.onPress();
          touched = button;
          // loadLayout keeps only buttons whose key is in keyCodes, so this lookup is not null
          // when unboxed.
          touchedCode = button.key.startsWith("btn_") ? 0 : keyCodes.get(button.key);
          break;
        }
      }
    }
    if (touched != null) {
      // Key down is sent on press and key up on release. A btn_ control sends nothing until
      // release.
      if (touchedCode != 0) sendKey(KeyEvent.ACTION_DOWN, touchedCode);
      invalidate();
    }
  }

  /**
   * A btn_ control acts when the touch lifts on it, not when it is cancelled.
   */
  private void release(boolean up) {
    TouchArea area = touched;
    touched = null;
    area.reset();
    invalidate();
    // touchedCode still holds the value set on press, so the up event matches the earlier down.
    if (touchedCode != 0) {
      sendKey(KeyEvent.ACTION_UP, touchedCode);
    } else if (up) {
      if (area.key.equals("btn_exit")) {
        // Back opens the option dialog and takes the overlay and floating ad down first.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      } else if (area.key.equals("btn_rotate") && GameActivity.isHaveRotate) {
        activity.changeScreen();
      }
    }
  }

  /**
   * The segment the point lies toward from the cross's centre: 0 up, 1 down, 2 left, 3 right,
   * DirectionPad's sheet order.
   */
  int segmentAt(int x, int y) {
    // Measured from the centre of the cross bounds. A tie between |dx| and |dy| counts as
    // vertical. For example, with bounds (20,180)-(140,300) the centre is (80,240), and a point at
    // (130,250) gives dx 50, dy 10, so segment 3, right.
    int dx = x - dpad.bounds.centerX();
    int dy = y - dpad.bounds.centerY();
    if (Math.abs(dx) > Math.abs(dy)) return dx < 0 ? 2 : 3;
    return dy < 0 ? 0 : 1;
  }

  private void sendKey(int action, int code) {
    // Keys go nowhere until setGameView has been called.
    if (gameView != null) gameView.dispatchKeyEvent(new KeyEvent(action, code));
  }
}
