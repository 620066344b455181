/*
 * Declares no members, so it behaves exactly like its UpdateService superclass.
 */
package com.lormevo;

import com.sylelin.ads.ui.UpdateService;

public class UpdateNotify extends UpdateService {

}
