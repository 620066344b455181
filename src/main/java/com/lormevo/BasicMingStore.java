/*
 * Empty subclass of BaseStoreActivity, so all behavior is inherited unchanged.
 */
package com.lormevo;

import com.sylelin.ads.ui.BaseStoreActivity;

public class BasicMingStore extends BaseStoreActivity {
    
 
	
}
