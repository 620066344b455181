/*
 * Fills the inherited tables with Android key codes. directionKeys and buttonKeys give the codes
 * sent by index, and keyCodes maps launcher key names to codes. The constants only alias KeyEvent
 * codes so the arrays can use short names, and initKeyMappings does the filling. Several names
 * share a code, and a few entries hold bare numbers instead of KeyEvent codes.
 */
package com.sylelin.keymap;

import android.view.KeyEvent;

import com.sylelin.launcher.GameActivity;

/**
 * Maps launcher key names to Android key codes and picks the keys the on-screen direction pad and
 * buttons send.
 */
public class KeyMap extends TouchOverlay {
  // Keyboard constants.
  public static final int DPAD_LEFT   = KeyEvent.KEYCODE_DPAD_LEFT;
  public static final int DPAD_RIGHT  = KeyEvent.KEYCODE_DPAD_RIGHT;
  public static final int DPAD_UP     = KeyEvent.KEYCODE_DPAD_UP;
  public static final int DPAD_DOWN   = KeyEvent.KEYCODE_DPAD_DOWN;
  public static final int DPAD_CENTER = KeyEvent.KEYCODE_DPAD_CENTER;
  public static final int KEY_0     = KeyEvent.KEYCODE_0;
  public static final int KEY_1     = KeyEvent.KEYCODE_1;
  public static final int KEY_2     = KeyEvent.KEYCODE_2;
  public static final int KEY_3     = KeyEvent.KEYCODE_3;
  public static final int KEY_4     = KeyEvent.KEYCODE_4;
  public static final int KEY_5     = KeyEvent.KEYCODE_5;
  public static final int KEY_6     = KeyEvent.KEYCODE_6;
  public static final int KEY_7     = KeyEvent.KEYCODE_7;
  public static final int KEY_8     = KeyEvent.KEYCODE_8;
  public static final int KEY_9     = KeyEvent.KEYCODE_9;
  public static final int MENU      = KeyEvent.KEYCODE_MENU;
  public static final int BACK      = KeyEvent.KEYCODE_BACK;
  public static final int CAMERA    = KeyEvent.KEYCODE_CAMERA;
  public static final int VOLUME_UP   = KeyEvent.KEYCODE_VOLUME_UP;
  public static final int VOLUME_DOWN = KeyEvent.KEYCODE_VOLUME_DOWN;
  public static final int ALT_LEFT  = KeyEvent.KEYCODE_ALT_LEFT;
  public static final int ALT_RIGHT = KeyEvent.KEYCODE_ALT_RIGHT;

  // Keypad constants.
  public static final int KEY_NUM_1 = KEY_1;
  public static final int KEY_NUM_3 = KEY_3;
  public static final int KEY_NUM_7 = KEY_7;
  public static final int KEY_NUM_9 = KEY_9;

  public KeyMap(GameActivity activity, String id, String title) {
    super(activity,id,title);
  }

  @Override
  void initKeyMappings() {
    // Initialize the D-pad and button mappings.
    directionKeys = new int[] { DPAD_LEFT, DPAD_UP, DPAD_RIGHT, DPAD_DOWN };
    // Array position is the index that gets looked up, so reordering changes the key each index
    // sends. directionKeys runs left, up, right, down, while buttonKeys lists up, down, left,
    // right and then the keypad corners. The KEY_NUM constants alias the digit codes, so the
    // corners send the same codes as "key_1", "key_3", "key_7" and "key_9".
    buttonKeys = new int[] { DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT,
                             KEY_NUM_1, KEY_NUM_3, KEY_NUM_7, KEY_NUM_9 };

    // Default keycode mappings.
    keyCodes.put("command_left", KeyEvent.KEYCODE_MENU);
    // Names may share a code: "command_left" and "key_menu" both give MENU, and this entry and
    // "key_back" both give BACK, so a code cannot be mapped back to a single name.
    keyCodes.put("command_right", KeyEvent.KEYCODE_BACK);

    // Keypad key mappings.
    keyCodes.put("key_1", KeyEvent.KEYCODE_1);
    keyCodes.put("key_2", KeyEvent.KEYCODE_2);
    keyCodes.put("key_3", KeyEvent.KEYCODE_3);
    keyCodes.put("key_4", KeyEvent.KEYCODE_4);
    keyCodes.put("key_5", KeyEvent.KEYCODE_5);
    keyCodes.put("key_6", KeyEvent.KEYCODE_6);
    keyCodes.put("key_7", KeyEvent.KEYCODE_7);
    keyCodes.put("key_8", KeyEvent.KEYCODE_8);
    keyCodes.put("key_9", KeyEvent.KEYCODE_9);
    keyCodes.put("key_0", KeyEvent.KEYCODE_0);
    // Star and pound are sent as the left and right Alt codes, and "key_alt" below also gives
    // ALT_LEFT, the same code as "key_star".
    keyCodes.put("key_star", KeyEvent.KEYCODE_ALT_LEFT);
    keyCodes.put("key_pound", KeyEvent.KEYCODE_ALT_RIGHT);

    // Menu key codes.
    keyCodes.put("key_menu", KeyEvent.KEYCODE_MENU);
    keyCodes.put("key_ok", KeyEvent.KEYCODE_DPAD_CENTER);
    keyCodes.put("key_up", KeyEvent.KEYCODE_DPAD_UP);
    keyCodes.put("key_down", KeyEvent.KEYCODE_DPAD_DOWN);
    keyCodes.put("key_left", KeyEvent.KEYCODE_DPAD_LEFT);
    keyCodes.put("key_right", KeyEvent.KEYCODE_DPAD_RIGHT);

    // QWERTY keyboard key mappings.
    keyCodes.put("key_space", KeyEvent.KEYCODE_SPACE);
    keyCodes.put("key_enter", KeyEvent.KEYCODE_ENTER);
    keyCodes.put("key_a", KeyEvent.KEYCODE_A);
    keyCodes.put("key_b", KeyEvent.KEYCODE_B);
    keyCodes.put("key_c", KeyEvent.KEYCODE_C);
    keyCodes.put("key_d", KeyEvent.KEYCODE_D);
    keyCodes.put("key_e", KeyEvent.KEYCODE_E);
    keyCodes.put("key_f", KeyEvent.KEYCODE_F);
    keyCodes.put("key_g", KeyEvent.KEYCODE_G);
    keyCodes.put("key_h", KeyEvent.KEYCODE_H);
    keyCodes.put("key_i", KeyEvent.KEYCODE_I);
    keyCodes.put("key_j", KeyEvent.KEYCODE_J);
    keyCodes.put("key_k", KeyEvent.KEYCODE_K);
    keyCodes.put("key_l", KeyEvent.KEYCODE_L);
    keyCodes.put("key_m", KeyEvent.KEYCODE_M);
    keyCodes.put("key_n", KeyEvent.KEYCODE_N);
    keyCodes.put("key_o", KeyEvent.KEYCODE_O);
    keyCodes.put("key_p", KeyEvent.KEYCODE_P);
    keyCodes.put("key_q", KeyEvent.KEYCODE_Q);
    keyCodes.put("key_r", KeyEvent.KEYCODE_R);
    keyCodes.put("key_s", KeyEvent.KEYCODE_S);
    keyCodes.put("key_t", KeyEvent.KEYCODE_T);
    keyCodes.put("key_u", KeyEvent.KEYCODE_U);
    keyCodes.put("key_v", KeyEvent.KEYCODE_V);
    keyCodes.put("key_w", KeyEvent.KEYCODE_W);
    keyCodes.put("key_x", KeyEvent.KEYCODE_X);
    keyCodes.put("key_y", KeyEvent.KEYCODE_Y);
    keyCodes.put("key_z", KeyEvent.KEYCODE_Z);

    // Special key codes.
    keyCodes.put("key_alt", KeyEvent.KEYCODE_ALT_LEFT);
    keyCodes.put("key_shift", KeyEvent.KEYCODE_SHIFT_LEFT);
    keyCodes.put("key_del", KeyEvent.KEYCODE_DEL);
    keyCodes.put("key_back", KeyEvent.KEYCODE_BACK);
    keyCodes.put("key_tab", KeyEvent.KEYCODE_TAB);
    // Control maps to the right-hand Ctrl code, while Alt and Shift map to the left-hand codes.
    keyCodes.put("key_ctrl", KeyEvent.KEYCODE_CTRL_RIGHT);

    // Button key mappings.
    keyCodes.put("btn_exit", 1);
    // Like btn_exit above, these entries are bare integers rather than KeyEvent constants, and the
    // four buttons take the values 1 to 4.
    keyCodes.put("btn_more", 2);
    keyCodes.put("btn_chat", 3);
    keyCodes.put("btn_rotate", 4);
  }
}
