package com.sylelin.app.ui.view;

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
		owner.showProgress();
		owner.webView.loadUrl(url); 
	    return true; 
	}
}
