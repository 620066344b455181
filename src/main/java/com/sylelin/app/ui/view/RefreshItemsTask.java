/*
 * Goes through the items from last to first, reloading the icon bytes of each AppInfo that is not
 * installed, and calls the host's onAfterChange after every item, so n items give n change calls.
 */
package com.sylelin.app.ui.view;

import java.util.Vector;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.ResourceLoader;

class RefreshItemsTask implements Runnable {
	
	final ActivityResolver host;
	private final Vector items;

	RefreshItemsTask(ActivityResolver host, Vector items){
		this.host = host;
		this.items = items;
	}

	public void run() {
		AppInfo info;
		for(int i=items.size()-1;i>=0;i--){
			info = (AppInfo)items.elementAt(i);
			if(!info.isInstalled()){
				info.setIcon(ResourceLoader.loadBytes(info.getIconPath()));
			}
			host.onAfterChange();
		}
	}
}
