/*
 * Keeps navigation inside the panel's web view and drives its loading overlay. A clicked link
 * shows the spinner and loads in place, a finished page hides it, and an error replaces the
 * content with an empty page.
 */
package com.sylelin.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final WebPanel panel;
	WebPageClient(WebPanel panel) {
		this.panel = panel;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		panel.hideLoading();
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		panel.webView.loadData("<html></html>", "text/html", "utf-8");
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		panel.showLoading();
		panel.webView.loadUrl(url);
		// Returning true tells the WebView that this method already handled the URL.
		return true;
	}
}
