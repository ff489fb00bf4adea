package com.brarilin.framework.base;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseWebViewActivityTest {

    public static class WebScreen extends BaseWebViewActivity {
    }

    @Test
    public void loadsTheGivenPageShowsItsTitleAndClosesOnBack() {
        WebScreen screen = Robolectric.buildActivity(WebScreen.class).setup().get();
        String url = "file:///android_asset/empty.html";
        screen.loadUrl(url);
        WebView webView = screen.mBasewebWv;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, screen.mBasewebLlLoading.getVisibility());
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, screen.mBasewebLlLoading.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(webView, "Service terms");
        assertEquals("Service terms", screen.mCommonWebTitleTvTitle.getText().toString());

        screen.loadEmpty();
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<body>"));

        screen.mCommonWebTitleRvLeftBack.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkOnThePagesHostStaysInTheViewAndOneToAnotherHostGoesToTheSystem() {
        WebScreen screen = Robolectric.buildActivity(WebScreen.class).setup().get();
        screen.loadUrl("https://app.example/a.html");
        WebView webView = screen.mBasewebWv;
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://app.example/b.html");
        assertEquals("https://app.example/b.html", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/c.html");
        assertEquals("https://app.example/b.html", shadow.getLastLoadedUrl());
        Intent out = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/c.html", out.getDataString());
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpContent() {
        WebScreen screen = Robolectric.buildActivity(WebScreen.class).setup().get();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.mBasewebWv.getSettings().getMixedContentMode());
    }
}
