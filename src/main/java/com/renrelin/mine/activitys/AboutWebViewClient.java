package com.renrelin.mine.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows AboutActivity's progress bar while a page loads. Links open in the same view, and only
 * with a network; without one AboutActivity shows its toast and the page stays.
 */
class AboutWebViewClient extends WebViewClient {

	final AboutActivity activity;

	AboutWebViewClient(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// activity.progressBar must be set before the first page starts loading.
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.isNetworkAvailable()) {
			view.loadUrl(url);
		}
		// Returning true means the WebView never loads the link by itself. When there is no
		// network, nothing loads and the current page stays.
		return true;
	}
}
