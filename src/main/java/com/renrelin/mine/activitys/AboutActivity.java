/*
 * Shows a static about page. onCreate builds an HTML document in memory, fills in the app version
 * name and the current year, and loads it into a WebView. onResume and onPause forward the
 * activity lifecycle to the WebView, and onDestroy detaches and destroys it. Both the on-screen
 * back row and the hardware back key finish the activity with the same pop-left animation.
 */
package com.renrelin.mine.activitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.util.CommonUtil;
import com.renrelin.R;

/**
 * About us
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	
	private WebView webView;
	/**
	 * Parent of webView; onDestroy needs it to detach the WebView before destroying it.
	 */
	private LinearLayout webViewLayout;
	private LinearLayout navBackLayout;

	ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		this.navBackLayout = (LinearLayout) findViewById(R.id.nav_back_linear_layout);
		this.navBackLayout.setOnClickListener(this);
		
		this.webViewLayout = (LinearLayout) this.findViewById(R.id.webview_layout);
		this.webView = (WebView) findViewById(R.id.web_view);
		// The client is installed before any content is loaded, so it sees the first load too.
		this.webView.setWebViewClient(new AboutWebViewClient(this));
		progressBar = (ProgressBar) this.findViewById(R.id.loading_progress);
		
		// The template has two placeholders: %s takes the version name and %d the current year.
		// Every literal percent in the CSS is written %% so format emits a single one; for
		// example, height: 100%% becomes height: 100%. A new bare % added to the template would
		// make format throw or consume an argument.
		String html = String.format("<!DOCTYPE HTML><html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><title>\u5173\u4e8e\u6211\u4eec</title><meta name=\"format-detection\" content=\"telephone=no\" /><meta content=\"yes\" name=\"apple-mobile-web-app-capable\" /><meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\" /><meta content=\"telephone=no\" name=\"format-detection\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0, minimal-ui\"><style type=\"text/css\">@charset \"utf-8\";html, body, ul, li, ol, dl, dd, dt, p, h1, h2, h3, h4, h5, h6, form, fieldset, legend, img{ margin:0; padding:0;}img{border: 0;}ul{list-style: none;}a{text-decoration: none;color: #333;}a:focus{outline: none;}.clearfix:after {display: block;content: \"\";visibility: hidden;height: 0;clear: both;}body{margin: 0 auto;min-width: 320px;max-width: 640px;height: 100%%;font-size: 15px;font-family: Helvetica,STHeiti STXihei, Microsoft JhengHei, Microsoft YaHei, Arial;line-height: 1.5;color: #444;-webkit-text-size-adjust: 100%%;background:#f0eff4;}.wrap{width: 100%%;margin: 0 auto;}.tc{text-align: center;}.ti{text-indent: 2em;}.other{}.detail_item{width: 100%%;padding: 10px 25px 0 25px;overflow: hidden;-webkit-box-sizing: border-box;box-sizing: border-box;}.detail_item img {display: block;margin: 20px auto 5px;}.detail_item p{color: #828282;font-size: 14px;margin-bottom: 5px;}.detail_item h2{font-size: 18px;color: black;}.detail_item p.versions{margin-bottom: 30px;}.detail_item p.info{font-weight: bold;color: black;margin-bottom: 20px;}.detail_item p.copyright{font-size: 12px;margin-top: 50px;}.detail_item p a{color: #428bca;}</style></head><body><div class=\"wrap\"><div class=\"detail_item\" id=\"detail\"><p><img src=\"file:///android_asset/icon_about.png\"></p><h2 class=\"tc\">\u5565\u73a9\u610f</h2><p class=\"versions tc\">V%s</p><p class=\"info\">\"\u5565\u73a9\u610f\"\uff0c\u96c6\u5408\u8da3\u5473\u3001\u7a00\u5947\u3001\u521b\u65b0\u3001\u5b9e\u7528\u7684\u521b\u610f\u5546\u54c1\u3002\u6709\u4e9b\u5546\u54c1\u53ef\u4ee5\u6539\u5584\u6211\u4eec\u65e5\u5e38\u751f\u6d3b\uff0c\u6709\u4e9b\u5546\u54c1\u53ef\u4ee5\u5f00\u9614\u6211\u4eec\u7684\u89c6\u91ce\u3002</p><p class=\"ti\">\u7f51\u7ad9\uff1a<a href=\"http://www.funshop.example/\">http://www.funshop.example</a></p><p class=\"ti\">\u4e0b\u8f7d\uff1a<a href=\"http://download.funshop.example/\">http://download.funshop.example</a></p><p class=\"ti\">QQ\uff1a<a href=\"http://wpa.qq.com/msgrd?v=3&uin=10000001&site=qq&menu=yes\">10000001</a></p><p class=\"ti\">\u90ae\u7bb1\uff1a<a href=\"http://mail.funshop.example/\">contact@funshop.example</a></p><p class=\"tc copyright\">copyright \u00a9 2013-%d powered by Acme All Rights Reserved.</p></div></div></body></html>",
				CommonUtil.getVersionName(this.getApplicationContext()),
				CommonUtil.getCurrentYear());
		this.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (this.webView != null) {
			// Forwarding the lifecycle lets the WebView pause and resume its own processing along
			// with the activity.
			this.webView.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (this.webView != null) {
			this.webView.onPause();
		}
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
		if (this.webView != null) {
			// Order matters: detach from the layout, clear the children, then destroy. The WebView
			// must not be used after destroy().
			this.webViewLayout.removeView(this.webView);
			this.webView.removeAllViews();
			this.webView.destroy();
		}
    }
	
	/**
	 * Returns true only when an active network exists and is both connected and available.
	 * Otherwise it shows a toast and returns false.
	 */
	final boolean isNetworkAvailable() {
		ConnectivityManager manager;
		manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected() || !info.isAvailable()) {
			Toast.makeText(this, "没有数据").show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {

		case R.id.nav_back_linear_layout:

			finish();
			// Called right after finish() so the closing transition uses the pop-left animations.
			this.overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean defaultReturn = false;
		switch (keyCode) {
		// Back mirrors the on-screen back row; the method then returns false.
		case KeyEvent.KEYCODE_BACK:
			finish();
			this.overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
			break;
		// Menu and Home skip the superclass handler and return false.
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_HOME:
			break;
		default:
			defaultReturn = super.onKeyDown(keyCode, event);
			break;
		}
		return defaultReturn;
	}
}
