/*
 * Runs off the UI thread. It raises panel.busy and shows the loading view, fetches and parses the
 * catalog, and builds one AppInfo per app element. It then posts the result to the UI thread and
 * clears the busy state. Exceptions are caught inside, so the loading view is still hidden after a
 * failure.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.Vector;

import com.sylelin.app.model.AppInfo;
import com.sylelin.resource.AppTheme;
import com.sylelin.util.Utils;
import com.sylelin.util.XmlNode;

/**
 * Loads the catalog AppTheme.homePath + "list.xml" (with "?q=" and the query when one is given):
 * <list><app id=".." title=".." icon="http://.." detail="http://.." ext=".jar"/>...</list>.
 * An item whose archive is already in appsDir is read back from its folder.
 */
public class ListLoader implements Runnable {

	final ActivityResolver panel;
	private final String query;

	public ListLoader(ActivityResolver panel, String query) {
		this.panel = panel;
		this.query = query;
	}

	public void run() {
		panel.busy = true;
		panel.loadingView.showLoading();
		Vector vector = new Vector();
		try {
			String url = AppTheme.homePath + "list.xml";
			if (!Utils.isEmpty(query)) {
				// The query is URL-encoded, so "snake game" becomes ?q=snake+game.
				url = url + "?q=" + URLEncoder.encode(query, "UTF-8");
			}
			byte[] buf = Utils.fetch(url, false);
			XmlNode root = null;
			// A failed fetch leaves root null and the list empty, but the empty list is still
			// delivered.
			if (buf != null) {
				root = XmlNode.parse(new String(buf, "UTF-8"));
			}
			if (root != null) {
				Vector children = root.getChildren();
				for (int i = 0; i < children.size(); i++) {
					XmlNode node = (XmlNode) children.elementAt(i);
					if (!"app".equals(node.getName())) {
						continue;
					}
					AppInfo info = new AppInfo();
					info.setId(node.getAttribute("id"));
					info.setTitle(node.getAttribute("title"));
					info.setIcon(node.getAttribute("icon"));
					info.setDetailUrl(node.getAttribute("detail"));
					String ext = node.getAttribute("ext");
					info.setExtension(ext == null ? AppTheme.jarExtension : ext);
					info.setPath(AppInfo.buildPath(info));
					if (info.isInstalled()) {
						// An installed app is replaced by the details stored in its folder. If
						// that read returns null, the catalog entry is kept.
						AppInfo local = AppInfo.fromPath(AppTheme.appsDir + info.getId());
						if (local != null) {
							info = local;
						}
					}
					vector.addElement(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Activity parent = (Activity) panel.getContext();
		// Items collected before any exception are still passed on.
		parent.runOnUiThread(new AddItemsTask(this, vector));
		new RefreshItemsTask(panel, vector).run();
		panel.busy = false;
		panel.loadingView.hideLoading();
	}
}
