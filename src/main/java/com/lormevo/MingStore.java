/*
 * Empty subclass of StartActivity, so every behavior is inherited unchanged.
 */
package com.lormevo;

import com.sylelin.ads.ui.StartActivity;

public class MingStore extends StartActivity {

	
}
