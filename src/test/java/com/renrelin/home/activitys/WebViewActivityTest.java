/*
 * Checks which page WebViewActivity loads for its intent extras. Opened from registration it loads
 * the privacy asset, and with PASS_WEBVIEW_IS_MODEL it loads the error asset. Otherwise it wraps
 * the given HTML in a template chosen by PASS_WEBVIEW_TEMP_TYPE. Only a failed load of the main
 * frame, not of an image in it, switches the view to the error page.
 */
package com.renrelin.home.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.*;
import android.widget.TextView;

import com.renrelin.R;
import com.renrelin.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void registerDetailShowsThePrivacyPage() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.register_detail).performClick();
        Activity web = open(shadowOf(register).getNextStartedActivity());
        // The back title shows 注册, the screen that opened the page.
        assertEquals("注册", ((TextView) web.findViewById(R.id.nav_back_title)).getText().toString());
        assertEquals("file:///android_asset/privacy.html", page(web).getLastLoadedUrl());
    }

    @Test
    public void loadsTheErrorPageOrContentInItsTemplate() {
        assertEquals("file:///android_asset/error.html",
                page(open(new Intent().putExtra("PASS_WEBVIEW_IS_MODEL", true))).getLastLoadedUrl());
        Activity content = open(new Intent().putExtra("PASS_WEBVIEW_CONTENT", "<p style=\"color:#333\">正文 100%</p>"));
        String one = page(content).getLastLoadDataWithBaseURL().data; // '#' and '%' read as text, not as URL parts
        // With no type given, the content lands in the detail_item p_desc block; type 2 puts it in
        // the banner block.
        assertTrue(one.contains("<div class=\"detail_item p_desc\"><p style=\"color:#333\">正文 100%</p></div>"));
        String two = page(open(new Intent().putExtra("PASS_WEBVIEW_TEMP_TYPE", 2)
                .putExtra("PASS_WEBVIEW_CONTENT", "<img src=\"a.png\">"))).getLastLoadDataWithBaseURL().data;
        assertTrue(two.contains("<div class=\"banner\"><img src=\"a.png\"></div>"));
        WebView view = content.findViewById(R.id.web_view);
        failLoad(view, false);
        // An image failing leaves the page as it is, so no URL is loaded.
        assertNull(page(content).getLastLoadedUrl());
        failLoad(view, true);
        assertEquals("file:///android_asset/error.html", page(content).getLastLoadedUrl());
    }

    /** Reports a failed load to the view's WebViewClient: of the page itself, or of one of its images. */
    public static void failLoad(WebView view, boolean mainFrame) {
        // Only isForMainFrame varies between calls; the URL and the other request fields are fixed
        // values.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("file:///android_asset/missing.png"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The error goes straight to the client the activity set on the view, the same call a
        // WebView makes when a load fails.
        shadowOf(view).getWebViewClient().onReceivedError(view, request, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        });
    }

    private static Activity open(Intent intent) {
        // setup takes the activity through create, start and resume, so its page load has been
        // issued by the time it returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView page(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view));
    }
}
