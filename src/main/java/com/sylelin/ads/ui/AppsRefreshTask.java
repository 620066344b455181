/*
 * Replaces the activity's app list with a freshly scanned Vector and tells the grid adapter to
 * redraw. It clears and refills the same Vector object the adapter holds, so the adapter sees the
 * new entries without being given a new list.
 */
package com.sylelin.ads.ui;

import com.sylelin.app.model.AppInfo;

import java.util.Vector;

class AppsRefreshTask implements Runnable {
    final DirScanTask owner;
    private final Vector newApps;

    AppsRefreshTask(DirScanTask owner, Vector newApps) {
        this.owner = owner;
        this.newApps = newApps;
    }

    @Override
    public void run() {
        // The list is refilled in place; assigning a new Vector would leave the adapter reading
        // the old one.
        owner.activity.apps.removeAllElements();
        int len = newApps.size();
        for (int i = 0; i < len; i++) {
            AppInfo info = (AppInfo) newApps.elementAt(i);
            owner.activity.apps.addElement(info);
        }
        // Called after the refill, so the grid redraws from the complete new list.
        owner.activity.adapter.notifyDataSetChanged();
    }
}
