/*
 * WebViewClient for a WebPanel: it hides the progress layer when a page finishes, ignores load
 * errors, and decides for each link where it opens. A link on the same host as the current page
 * shows progress and loads in the panel. Any other link, or one where either host is unknown, goes
 * out through an ACTION_VIEW intent.
 */
package com.sylelin.app.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageClient extends WebViewClient {
	
	final WebPanel owner;
	
	PageClient(WebPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		owner.hideProgress();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}
	
	@Override 
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only links on the shown page's own site open here, beside the page's script bridge;
		// others go to the browser.
		String host = Uri.parse(url).getHost();
		String page = view.getUrl();
		if (host == null || page == null || !host.equals(Uri.parse(page).getHost())) {
			// If no app handles the intent, the link is dropped; returning true still keeps the
			// WebView from loading it.
			try {
				owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
			}
			return true;
		}
		owner.showProgress();
		owner.webView.loadUrl(url); 
	    return true; 
	}
}
