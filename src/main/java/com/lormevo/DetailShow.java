package com.lormevo;

import com.sylelin.ads.ui.AppDetailActivity;

/** app概要页 */
public class DetailShow extends AppDetailActivity {
	
}
