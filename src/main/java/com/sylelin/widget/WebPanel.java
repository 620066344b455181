/*
 * Frame that stacks a web view with a loading overlay holding a centred spinner on top of it.
 * initWebView, run from the constructor, builds both views and attaches WebPageClient, which calls
 * showLoading and hideLoading as pages are followed and finish. Those two post tasks through the
 * context's runOnUiThread, so the panel must be created with an Activity context or the cast
 * fails.
 */
package com.sylelin.widget;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class WebPanel extends FrameLayout {
	WebView webView;
	RelativeLayout loadingView;
	public WebPanel(Context ct) {
		super(ct);
		initWebView();
	}
	public void showLoading() {
		((Activity)getContext()).runOnUiThread(new ShowPanelTask(this));
		
	}
	public void loadPage(String url) {
		showLoading();
		// Clears the cache, history and form data before each load, so back navigation has no
		// earlier entries.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.loadUrl(url);
	}
	public void hideLoading() {
		((Activity)getContext()).runOnUiThread(new HidePanelTask(this));
	}
	public void initWebView() {
		webView = new WebView(getContext());
		// Colour 0 is fully transparent, so whatever lies behind the panel shows through until
		// content draws.
		webView.setBackgroundColor(0);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setPluginsEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebPageClient(this));
		addView(webView);

		loadingView = new RelativeLayout(getContext());
		ProgressBar progressBar = new ProgressBar(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(layoutParams);
		loadingView.addView(progressBar);
		// Added after the web view so it lies on top; it is visible from the start until the first
		// page finishes.
		addView(loadingView);
	}
	public void clearWebData() {
		// Clears the same cache, history and form data as loadPage, without loading a new page.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
	}
}
