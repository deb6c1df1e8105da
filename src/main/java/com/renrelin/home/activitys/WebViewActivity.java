/*
 * Displays either a remote page or locally built HTML in a WebView under a title bar with a back
 * button. Intent extras pick the mode. PASS_WEBVIEW_IS_MODEL true loads PASS_WEBVIEW_URL;
 * otherwise PASS_WEBVIEW_CONTENT goes into one of two HTML templates chosen by
 * PASS_WEBVIEW_TEMP_TYPE. DetailWebViewClient is attached before any load and uses the webView
 * field to show the bundled error page.
 */
package com.renrelin.home.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt.base.BaseActivity;
import com.bt.util.StringUtil;
import com.renrelin.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout backButton;
    /**
     * Package-private so DetailWebViewClient can load the error page into it.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = (WebView) findViewById(R.id.web_view);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Attached before any load call, so errors and links on the first page already pass
        // through it.
        webView.setWebViewClient((new DetailWebViewClient(this)));

        String viewTitle = getIntent().getStringExtra("NAV_BACK_TITLE");
        // navBackTitleView and navCenterTitleView are fields inherited from BaseActivity.
        navBackTitleView = (TextView) findViewById(R.id.nav_back_title);
        navBackTitleView.setText(viewTitle);

        String centerTitle = getIntent().getStringExtra("NAV_CENTER_TITLE");
        navCenterTitleView = (TextView) findViewById(R.id.nav_center_title);
        navCenterTitleView.setText(centerTitle);

        backButton = (LinearLayout) findViewById(R.id.nav_back_linear_layout);
        backButton.setOnClickListener(this);

        // Defaults to false, so an intent without this flag takes the template path.
        if (getIntent().getBooleanExtra("PASS_WEBVIEW_IS_MODEL", false)) {

            String webViewUrl = getIntent().getStringExtra("PASS_WEBVIEW_URL");

            // An empty or missing URL shows the bundled error page.
            if (!StringUtil.isEmpty(webViewUrl)) {

                webView.loadUrl(webViewUrl);
            } else {

                webView.loadUrl("file:///android_asset/error.html");
            }

        } else {

            // A missing type counts as 1, and any other value picks the banner template.
            if (getIntent().getIntExtra("PASS_WEBVIEW_TEMP_TYPE", 1) == 1) {

                String html = String.format("<!DOCTYPE HTML><html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><title>\u8be6\u60c5</title><meta name=\"format-detection\" content=\"telephone=no\"><meta content=\"yes\" name=\"apple-mobile-web-app-capable\"><meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\"><meta content=\"telephone=no\" name=\"format-detection\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=0,minimal-ui\"><style type=\"text/css\">@charset \"utf-8\";html,body,ul,li,ol,dl,dd,dt,p,h1,h2,h3,h4,h5,h6,form,fieldset,legend,img{margin:0;padding:0}img{border:0}ul{list-style:none}body{margin:0 auto;min-width:320px;max-width:640px;height:100%%;font-size:%s;font-family:Helvetica,STHeiti STXihei,Microsoft JhengHei,Microsoft YaHei,Arial;line-height:1.5;color:#666;-webkit-text-size-adjust:100%%;-webkit-user-select:none;user-select:none;background:#f0eff4}.wrap{width:100%%;margin:0 auto}.detail_item{padding:10px;width:100%%;top:0;overflow:hidden;-webkit-box-sizing:border-box;box-sizing:border-box}.detail_item img{display:block;max-width:95%%;width:auto!important;height:auto!important;margin:10px auto;background:#fff;border:1px solid #e5e5e5;padding:5px;background:#f8f8f8}.detail_item p{text-indent:2em;-webkit-user-select:none;-ms-user-select:none;user-select:none;margin:25px 0;text-justify:auto;text-align:justify}</style></head><body><div class=\"wrap\"><div class=\"detail_item p_desc\">%s</div></div><script type=\"text/javascript\">function loadjs(){for(var e=document.getElementsByTagName(\"img\"),t=0;t<e.length;t++){var i=e[t],n=i.getAttribute(\"id\");\"\"==n&&(n=0),i.setAttribute(\"onclick\",\"imageClicked(\"+t+\", \"+n+\")\")}}function imageClicked(e,t){window.location.href=0==t?\"bt://openImg?index=\"+e:1==t?\"bt://playVideo\":2==t?\"bt://openAdvWebView\":\"bt://openImg?index=\"+e}</script></body></html>",
                        "16px", getIntent().getStringExtra("PASS_WEBVIEW_CONTENT"));

                // With a null base URL, relative links in the content have no site to resolve
                // against. The UTF-8 encoding matches the charset declared in the template.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            } else {

                // Uses the same slots, font size then content, but the content goes into a
                // div.banner on a white page. The CSS also styles tables and a fixed bottom button
                // area.
                String html = String.format("<!DOCTYPE HTML><html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\"><title>\u8be6\u60c5</title><meta name=\"format-detection\" content=\"telephone=no\"><meta content=\"yes\" name=\"apple-mobile-web-app-capable\"><meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\"><meta content=\"telephone=no\" name=\"format-detection\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=0,minimal-ui\"><style type=\"text/css\">@charset \"utf-8\";html,body,ul,li,ol,dl,dd,dt,p,h1,h2,h3,h4,h5,h6,form,fieldset,legend,img{margin:0;padding:0}body{margin:0 auto;height:100%%;font-size:%s;font-family:Helvetica,STHeiti STXihei,Microsoft JhengHei,Microsoft YaHei,Arial;line-height:1.5;-webkit-text-size-adjust:100%%;-webkit-user-select:none;user-select:none;padding-bottom:51px;background:#fff}.banner{width:100%%;height:200px}.banner img{width:100%%;height:200px}table{width:90%%;margin:10px auto;text-align:center;border:1px solid #eee;margin-bottom:0}.title{background-color:#eee}.title td{border:1px solid #eee;width:50%%;padding:5px 0}.title tr{height:30px;line-height:30px}.hidee{display:none}.button-erea{width:100%%;text-align:center;margin-top:30px;position:fixed;bottom:0;left:0}.button-erea a{width:100%%;height:50px;margin-top:10px;line-height:50px;display:block;background-color:#49ca63;text-decoration:none;color:#fff}.explaining{padding-bottom:40px}.explaining table{text-align:left}.explaining table tr{line-height:30px}.explaining table td{padding:0 10px}table tr td{border:1px solid #eee;padding:10px 0}table{border-collapse:collapse}</style></head><body><div class=\"banner\">%s</div></body></html>",
                        "16px", getIntent().getStringExtra("PASS_WEBVIEW_CONTENT"));

                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back_linear_layout:
                finish();
                // Closing uses the pop_left animations instead of the default transition.
                overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
                break;

            default:
                break;
        }
    }
}
