package com.lormevo;

import com.sylelin.launcher.GameActivity;

/**
 * 横版游戏入口
 *
 */
public class MingVMLandscapeScreen extends GameActivity{
	
}
