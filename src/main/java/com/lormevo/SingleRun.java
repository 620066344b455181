/*
 * Declares no members; InstallerActivity supplies everything this class does.
 */
package com.lormevo;

import com.sylelin.ads.ui.InstallerActivity;

public class SingleRun extends InstallerActivity {
	
  
}
