/*
 * Keeps link navigation inside the TextViewActivity web view, turns JavaScript on at the start and
 * end of each page load, and replaces a failed main page with a bundled error page.
 */
package com.renrelin.video.activitys;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {
	final TextViewActivity activity;

	WebClient(TextViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is loaded here and true is returned, so the click counts as handled and every
		// link opens in this same view.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(view, url, favicon);

	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		// A load error of the page itself swaps in the bundled error page from the assets folder.
		if (request.isForMainFrame()) activity.webView.loadUrl("file:///android_asset/error.html");

	}
}
