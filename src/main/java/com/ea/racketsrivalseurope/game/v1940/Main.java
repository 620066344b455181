/*
 * Entry class that adds nothing of its own to SingleRun.
 */
package com.ea.racketsrivalseurope.game.v1940;

import com.lormevo.SingleRun;

public class Main extends SingleRun {

	
}
