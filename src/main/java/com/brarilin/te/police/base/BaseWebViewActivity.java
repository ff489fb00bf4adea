/*
 * Base activity that hosts a MyWebView with a title bar, a progress bar and an error panel, and
 * lets subclasses drive it through loadUrl, reloadUrl and sendInfoToJs. WebView callbacks switch
 * those views: onReceivedError sets loadingFail and shows the error panel, and while loadingFail
 * is set progress updates are ignored, so the panel stays up until a load method clears the flag.
 * Page titles are copied into the title text when a page finishes unless stopServiceSetTitle is
 * set. The activity is also registered as a script bridge, so page scripts can call its
 * @JavascriptInterface methods.
 */
package com.brarilin.te.police.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarilin.te.police.R;
import com.brarilin.te.police.Utils.DialogUtils;
import com.brarilin.te.police.Utils.TLog;
import com.brarilin.te.police.Utils.ToastUtil;
import com.brarilin.te.police.activity.LoginActicity;
import com.brarilin.te.police.widget.MyWebView;

/**
 * 专门用于网页跳转功能的WebView适配类
 */
@SuppressLint({"Registered", "JavascriptInterface"})
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {
    public MyWebView commonMwb;
    ProgressBar commonWebviewProgressBar;
    ImageView commonWebviewLogo;
    LinearLayout basewebLl;
    LinearLayout commonWebviewLinearlayout;
    LinearLayout commonLlLoadingError;
    ImageView commonIvLoadingError;
    public ImageView commonTitleIvLeft;
    TextView commonTitleTvTitleZh;
    TextView commonTitleTvTitleEn;
    ImageView commonTitleIvRight;
    private Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    // When true, neither onPageFinished nor writeTitle touches the title; subclasses set it
    // through stopServiceSetTitle(boolean) to keep a title of their own.
    private boolean stopServiceSetTitle = false;
    // Set by onReceivedError and cleared by each load entry point (loadUrl, both reloadUrl
    // overloads, sendInfoToJs); while true, onProgressChanged returns early and onPageFinished
    // leaves the title alone.
    private boolean loadingFail;
    // Last URL passed to loadUrl, used as the same-host reference in shouldOverrideUrlLoading and
    // as the target of the parameterless reloadUrl; it stays null until loadUrl runs, so before
    // then every clicked link goes to an external app.
    private String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the window so page input fields can stay visible above the
        // keyboard, and STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        // The overridden setContentView below also runs initView and initData after inflating the
        // layout.
        setContentView(R.layout.activity_base_webview);
        initView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        commonMwb = (MyWebView) findViewById(R.id.common_mwb);
        commonIvLoadingError = (ImageView) findViewById(R.id.common_iv_loading_error);
        commonLlLoadingError = (LinearLayout) findViewById(R.id.common_ll_loading_error);
        // Tapping the error panel calls the parameterless reloadUrl, which loads baseUrl again.
        commonLlLoadingError.setOnClickListener(this);
        commonWebviewProgressBar = (ProgressBar) findViewById(R.id.common_webview_ProgressBar);
        commonWebviewLogo = (ImageView) findViewById(R.id.common_webview_logo);
        commonWebviewLinearlayout = (LinearLayout) findViewById(R.id.common_webview_linearlayout);
        basewebLl = (LinearLayout) findViewById(R.id.baseweb_ll);
        commonTitleIvLeft = (ImageView) findViewById(R.id.common_title_iv_left);
        // The left title icon goes through onBackPressed, so WebView history is walked before the
        // activity closes.
        commonTitleIvLeft.setOnClickListener(this);
        commonTitleTvTitleZh = (TextView) findViewById(R.id.common_title_tv_title_zh);
        commonTitleTvTitleEn = (TextView) findViewById(R.id.common_title_tv_title_en);
        commonTitleIvRight = (ImageView) findViewById(R.id.common_title_iv_right);
        // The WebView callbacks set up here refer to the error panel, commonWebviewLinearlayout
        // and title views, so those are looked up first.
        initWebView();
        commonTitleTvTitleEn.setVisibility(View.GONE);
        commonTitleIvRight.setVisibility(View.GONE);
    }

    /**
     * 初始化浏览器
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public void initWebView() {
        commonMwb.getSettings().setJavaScriptEnabled(true);
        commonMwb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        commonMwb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        commonMwb.getSettings().setBuiltInZoomControls(true);
        commonMwb.getSettings().setDatabaseEnabled(true);
        // Geolocation data is kept in the app-private directory named database, which getDir
        // creates if it does not exist.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                .getPath();
        commonMwb.getSettings().setGeolocationDatabasePath(dir);
        commonMwb.getSettings().setGeolocationEnabled(true);
        commonMwb.getSettings().setDomStorageEnabled(true);
        commonMwb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 以 adf 名称向网页脚本暴露本对象
        commonMwb.addJavascriptInterface(this, "adf");
        commonMwb.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // 只有与 baseUrl 同主机的链接在本页内打开，其他交给系统
                String host = Uri.parse(s).getHost();
                // Hosts compare case-insensitively, so a link whose host differs from baseUrl only
                // in letter case stays in the WebView; a scheme with no host, such as tel, parses
                // to a null host and is handed to an external app.
                if (host != null && baseUrl != null && host.equalsIgnoreCase(Uri.parse(baseUrl).getHost())) {
                    webView.loadUrl(s);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException e) {
                        // If no installed app can handle the URL, the failure is only logged and
                        // the current page stays.
                        TLog.error("no activity for " + s);
                    }
                }
                // Returning true tells the WebView the URL was handled here, so it does not load
                // it a second time itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                TLog.error("onReceivedError加载完成");
                if (!stopServiceSetTitle) {
                    if (!loadingFail) {
                        // The page title is copied only after a successful load, and only if it is
                        // non-empty and contains neither 404 nor a slash, so a title that is a
                        // path or URL is left out.
                        if (view != null && !TextUtils.isEmpty(view.getTitle())
                                && !view.getTitle().contains("404") && !view.getTitle()
                                .contains("/")) {
                            commonTitleTvTitleZh.setText(view.getTitle());
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                TLog.error("onReceivedError加载失败");
                // Hides the WebView and commonWebviewLinearlayout and shows the error panel;
                // because loadingFail is now set, onProgressChanged cannot show the WebView again
                // until a new load clears the flag.
                loadingFail = true;
                commonLlLoadingError.setVisibility(View.VISIBLE);
                commonMwb.setVisibility(View.GONE);
                commonWebviewLinearlayout.setVisibility(View.GONE);
            }

        });
        commonMwb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to the requesting origin without asking the user; passing
                // false for retain means the grant is not remembered between requests.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                TLog.error("onReceivedError" + newProgress);
                if (loadingFail) {
                    return;
                }
                // At 100 the progress bar and commonWebviewLinearlayout are hidden; below 100, and
                // only when commonMwb.progressbar exists, the bar is shown and updated, the error
                // panel is hidden and the WebView and commonWebviewLinearlayout are shown again.
                // For example, a reload from the error panel reporting 10 brings the WebView back
                // with the bar at 10.
                if (newProgress == 100) {
                    if (commonMwb != null) {
                        if (commonMwb.progressbar != null) {
                            commonMwb.progressbar.setVisibility(View.GONE);
                        }
                        commonWebviewLinearlayout.setVisibility(View.GONE);
                    }
                } else {
                    if (commonMwb != null) {
                        if (commonMwb.progressbar != null) {
                            if (commonMwb.progressbar.getVisibility() == View.GONE) {
                                commonMwb.progressbar.setVisibility(View.VISIBLE);
                            }
                            commonMwb.progressbar.setProgress(newProgress);
                            if (commonLlLoadingError.getVisibility() == View.VISIBLE) {
                                commonLlLoadingError.setVisibility(View.GONE);
                            }
                            if (commonMwb.getVisibility() == View.GONE) {
                                commonMwb.setVisibility(View.VISIBLE);
                            }
                            if (commonWebviewLinearlayout.getVisibility() == View.GONE) {
                                commonWebviewLinearlayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

    }

    // Clears the fail flag and the WebView cache, disk files included, so the page is fetched
    // fresh, then records the URL as baseUrl for link handling and error-panel reloads.
    public void loadUrl(String currentUrl) {
        loadingFail = false;
        commonMwb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        commonMwb.clearCache(true);
        commonMwb.getSettings().setAppCacheEnabled(false);
        commonMwb.loadUrl(currentUrl);
        baseUrl = currentUrl;
    }

    // Loads the given URL without clearing the cache or changing baseUrl, so link handling and
    // error-panel reloads still refer to the page given to loadUrl.
    public void reloadUrl(String loadUrl) {
        loadingFail = false;
        commonMwb.loadUrl(loadUrl);
    }

    // Also callable from page scripts, which run bridge methods on a background thread, so the
    // load is posted to run on the WebView's UI thread. Nothing is loaded if loadUrl has not run
    // yet.
    @JavascriptInterface
    public void reloadUrl() {
        loadingFail = false;
        if (!TextUtils.isEmpty(baseUrl)) {
            commonMwb.post(() -> commonMwb.loadUrl(baseUrl));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
    }

    @JavascriptInterface
    public void gotOtherActivity(String className) {
        try {
            startActivity(new Intent(BaseWebViewActivity.this, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    @JavascriptInterface
    public void showMessage(String msg) {
        ToastUtil.showMessage(msg);
    }

    @JavascriptInterface
    public void showDialog(String title, String detail, String cancel, String sure,
                           final DialogUtils.DialogOnClick dialogonClick) {
        DialogUtils.createDialogBox(BaseWebViewActivity.this, title, detail, cancel, sure,
                dialogonClick);
    }

    @JavascriptInterface
    public void gotoLogin() {
        // Request code 17 identifies the login screen's result when it returns to this activity.
        startActivityForResult(new Intent(BaseWebViewActivity.this, LoginActicity.class),
                17);
    }

    @JavascriptInterface
    public void finishCurrentActivity() {
        finish();
    }

    @JavascriptInterface
    public void writeTitle(String title) {
        if (!stopServiceSetTitle) {
            mHandler.postDelayed(mRunnable, 100);
        }
    }

    // Calls a global page function with no arguments by loading a javascript: URL; for example,
    // fnName refresh runs refresh() in the current page. The name is inserted as given.
    public void sendInfoToJs(String fnName) {
        loadingFail = false;
        commonMwb.loadUrl("javascript:" + fnName + "()");
    }

    @Override
    protected void onDestroy() {
        // Removes any mRunnable still queued by writeTitle so it does not run after the activity
        // is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; only when no earlier page remains does the
        // activity finish, reporting RESULT_OK to its caller.
        if (commonMwb.canGoBack()) {
            commonMwb.goBack();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void stopServiceSetTitle(boolean stopServiceSetTitle) {
        this.stopServiceSetTitle = stopServiceSetTitle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_iv_left:
                onBackPressed();
                break;
            case R.id.common_ll_loading_error:
                reloadUrl();
                break;
        }
    }
}
