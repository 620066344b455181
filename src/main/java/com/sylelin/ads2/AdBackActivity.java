/*
 * Plain Activity whose getAdBackView returns null unless a subclass overrides it.
 */
package com.sylelin.ads2;

import android.app.Activity;
import android.view.ViewGroup;

public class AdBackActivity  extends Activity{
    
    public ViewGroup getAdBackView() {
        return null;
    }

}
