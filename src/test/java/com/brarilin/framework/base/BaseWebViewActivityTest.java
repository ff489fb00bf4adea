/*
 * Robolectric tests drive BaseWebViewActivity through an empty subclass and reach its WebView,
 * loading bar, title views and file-chooser listener directly. The shadow WebView only records
 * loads, so the tests call its page and chrome clients by hand, as a real page would. They cover
 * loading and the title, the back button, link routing by host, the mixed-content setting, and the
 * page's file chooser, which gets a null answer when the camera is refused or the chosen picture
 * cannot be compressed.
 */
package com.brarilin.framework.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.brarilin.framework.AppConfig;
import com.brarilin.framework.dialog.SelectFileDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the activity under the framework's BaseApplication instead of the manifest's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseWebViewActivityTest {

    /**
     * Gives Robolectric a concrete activity class to build; every behaviour comes from
     * BaseWebViewActivity.
     */
    public static class WebScreen extends BaseWebViewActivity {
    }

    @Test
    public void loadsTheGivenPageShowsItsTitleAndClosesOnBack() {
        // setup() runs create, start and resume, so the views and the WebView's clients exist
        // before loadUrl.
        WebScreen screen = Robolectric.buildActivity(WebScreen.class).setup().get();
        String url = "file:///android_asset/empty.html";
        screen.loadUrl(url);
        WebView webView = screen.mBasewebWv;
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());

        // The loading layout must be visible between onPageStarted and onPageFinished and hidden
        // after it.
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, screen.mBasewebLlLoading.getVisibility());
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, screen.mBasewebLlLoading.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(webView, "Service terms");
        assertEquals("Service terms", screen.mCommonWebTitleTvTitle.getText().toString());

        // loadEmpty goes through loadDataWithBaseURL, so it is checked through the last loaded
        // data rather than the last URL.
        screen.loadEmpty();
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<body>"));

        screen.mCommonWebTitleRvLeftBack.performClick();
        // Advances the main looper by 300 ms so any delayed step of the back button has run before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkOnThePagesHostStaysInTheViewAndOneToAnotherHostGoesToTheSystem() {
        WebScreen screen = Robolectric.buildActivity(WebScreen.class).setup().get();
        screen.loadUrl("https://app.example/a.html");
        WebView webView = screen.mBasewebWv;
        ShadowWebView shadow = shadowOf(webView);
        // A link on the page's own host (app.example) is loaded in the view, so it becomes the
        // last loaded URL.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://app.example/b.html");
        assertEquals("https://app.example/b.html", shadow.getLastLoadedUrl());

        // A link to another host leaves the last URL at b.html and is instead handed to the system
        // as an ACTION_VIEW intent.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/c.html");
        assertEquals("https://app.example/b.html", shadow.getLastLoadedUrl());
        Intent out = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/c.html", out.getDataString());
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpContent() {
        WebScreen screen = Robolectric.buildActivity(WebScreen.class).setup().get();
        // MIXED_CONTENT_NEVER_ALLOW stops an https page from loading http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.mBasewebWv.getSettings().getMixedContentMode());
    }

    /**
     * Opens the page's file chooser with a callback that records each answer, then picks a source
     * as the select-file dialog would. The returned list lets a test check that the page got
     * exactly one answer.
     */
    private static List<Uri[]> chooseFile(WebScreen screen, SelectFileDialog.InputType source) {
        final List<Uri[]> answers = new ArrayList<>();
        shadowOf(screen.mBasewebWv).getWebChromeClient().onShowFileChooser(screen.mBasewebWv, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        }, null);
        screen.mSeletctItemListener.selectType(source);
        return answers;
    }

    @Test
    public void thePagesFileChoiceEndsWhenTheCameraIsRefusedOrThePictureCannotBeRead() throws Exception {
        WebScreen screen = Robolectric.buildActivity(WebScreen.class).setup().get();
        List<Uri[]> answers = chooseFile(screen, SelectFileDialog.InputType.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Refusing the camera must still answer the page, with null, so its file input is not left
        // waiting.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // Storage is granted beforehand, so choosing the album opens the picker at once without
        // asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answers = chooseFile(screen, SelectFileDialog.InputType.ABLUM);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        File picture = File.createTempFile("page", ".jpg");
        Files.write(picture.toPath(), "photo".getBytes());
        // AppConfig.COMPRESS_PHOTO_PATH is a shared static, so it is saved here and restored in
        // the finally block for later tests.
        String compressed = AppConfig.COMPRESS_PHOTO_PATH;
        // The folder for compressed copies can't be made: a file stands in its place.
        AppConfig.COMPRESS_PHOTO_PATH = new File(picture.getPath() + "/compressed/").getPath();
        try {
            // The album answers OK with the temporary picture. Compression then fails, and the
            // chooser must still be answered once, with null.
            screen.onActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        } finally {
            AppConfig.COMPRESS_PHOTO_PATH = compressed;
        }
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
