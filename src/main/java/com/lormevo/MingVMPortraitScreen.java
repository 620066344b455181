package com.lormevo;

import com.sylelin.launcher.GameActivity;

/**
 * 竖屏游戏
 */
public class MingVMPortraitScreen extends GameActivity{
}
