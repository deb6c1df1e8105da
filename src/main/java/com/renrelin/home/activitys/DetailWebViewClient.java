/*
 * Keeps navigation inside the detail screen's WebView and shows a bundled error page when the main
 * document fails. JavaScript is switched on at both page start and page finish. The error path
 * loads into the owning activity's webView field.
 */
package com.renrelin.home.activitys;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    DetailWebViewClient(WebViewActivity activity){

        this.activity = activity;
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

        // Only main-frame failures replace the page, so a failed image or script inside a loaded
        // page leaves it as it is.
        if (request.isForMainFrame()) activity.webView.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);

        return true;
    }

}
