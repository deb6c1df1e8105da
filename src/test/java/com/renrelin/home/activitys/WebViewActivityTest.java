package com.renrelin.home.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrelin.R;
import com.renrelin.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void registerDetailShowsThePrivacyPage() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.register_detail).performClick();
        Activity web = open(shadowOf(register).getNextStartedActivity());
        assertEquals("注册", ((TextView) web.findViewById(R.id.nav_back_title)).getText().toString());
        assertEquals("file:///android_asset/privacy.html", page(web).getLastLoadedUrl());
    }

    @Test
    public void loadsTheErrorPageOrContentInItsTemplate() {
        assertEquals("file:///android_asset/error.html",
                page(open(new Intent().putExtra("PASS_WEBVIEW_IS_MODEL", true))).getLastLoadedUrl());
        String one = page(open(new Intent().putExtra("PASS_WEBVIEW_CONTENT", "<p>正文</p>"))).getLastLoadData().data;
        assertTrue(one.contains("<div class=\"detail_item p_desc\"><p>正文</p></div>"));
        String two = page(open(new Intent().putExtra("PASS_WEBVIEW_TEMP_TYPE", 2)
                .putExtra("PASS_WEBVIEW_CONTENT", "<img src=\"a.png\">"))).getLastLoadData().data;
        assertTrue(two.contains("<div class=\"banner\"><img src=\"a.png\"></div>"));
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView page(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view));
    }
}
