/*
 * Detail panel holding a WebView with JavaScript and a script bridge named "lormevo", with a
 * centered spinner layer above it. load shows the spinner and clears cache, history and form data
 * before loading a page; PageClient hides the spinner when a page finishes. Scripts call back
 * through call, where the "detail" command starts a JarDownloader on a new thread with the value
 * as its spec.
 */
package com.sylelin.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sylelin.web.Plugin;
import com.sylelin.web.PluginCommand;

public class WebPanel extends FrameLayout implements PluginCommand {

	WebView webView;
	RelativeLayout progressLayer;

	public WebPanel(Context context) {
		super(context);
		initWebView();
	}

	/**
	 * Posts to the UI thread, so it can be called from any thread.
	 */
	public void showProgress() {
		Activity parent = (Activity) this.getContext();
		parent.runOnUiThread(new ShowProgressTask(this));
	}

	public void load(String detailUrl) {
		showProgress();
		// Clearing first means each page starts with no cached files, back history or form data
		// from the one before.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.loadUrl(detailUrl);
	}

	public void hideProgress() {
		Activity parent = (Activity) this.getContext();
		parent.runOnUiThread(new HideProgressTask(this));
	}

	public void initWebView() {
		webView = new WebView(this.getContext());
		// Color 0 is fully transparent, so what lies behind the panel shows through.
		webView.setBackgroundColor(0);
		webView.getSettings().setAllowFileAccess(true);// 可以读取javascript等文件
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);// 允许运行javascript
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许弹出窗口
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.addJavascriptInterface(new Plugin((Activity) this.getContext(), this), "lormevo");// 允许运行javascript，并添加交互接口
		webView.getSettings().setPluginsEnabled(true);// 启用插件
		webView.setWebViewClient(new PageClient(this));// 保证在webView内部打开网页
		addView(webView);

		// Added after the WebView, so the FrameLayout draws it on top.
		progressLayer = new RelativeLayout(this.getContext());
		ProgressBar progressBar = new ProgressBar(this.getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(layoutParams);
		progressLayer.addView(progressBar);
		addView(progressLayer);
	}

	public void call(String command, String value) {
		// Any other command is ignored; a null command makes this equals call throw.
		if (command.equals("detail")) {
			// The download runs off the UI thread; JarDownloader posts its result back to the UI
			// itself.
			Thread thread = new Thread(new JarDownloader(this, value));
			thread.start();
		}
	}

	/**
	 * Does the same clearing as load, but loads no page.
	 */
	public void clearWebCache() {
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
	}
}
