package com.lormevo;

import com.sylelin.ads.ui.AppListActivity;

/** 快速选择游戏列表 */
public class QuickSelectGame extends AppListActivity{
	
	
}
