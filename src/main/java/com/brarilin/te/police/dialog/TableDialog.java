/*
 * Shows a web page in a dialog that can't be cancelled. The left title icon hides the dialog and
 * the right one reloads the page, and each then notifies an optional listener. loadUrl stores the
 * page as baseUrl, and its host decides which links stay in the WebView, which origins get
 * geolocation and what reloadUrl reloads. The WebViewClient and WebChromeClient share the
 * loadingFail flag: an error sets it and shows the error layout, while loadUrl and reloadUrl clear
 * it so progress updates can bring the page back. Page scripts reach the dialog through a bridge
 * named adf.
 */
package com.brarilin.te.police.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.te.police.R;
import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.te.police.widget.MyWebView;
import com.te.iol8.telibrary.WYIMManager;

@SuppressLint({"Registered", "JavascriptInterface"})
public class TableDialog extends Dialog {
    private LinearLayout commonWebviewLinearlayout;
    private MyWebView dialogTableMwb;
    private LinearLayout commonLlLoadingError;
    // Set by onReceivedError and cleared only by loadUrl or reloadUrl. While it is true, the title
    // and progress callbacks return early, so the error layout stays visible.
    private boolean loadingFail;
    // Last URL passed to loadUrl. It stays null until then, so isBaseHost returns false for every
    // URL before the first load.
    private String baseUrl;
    // sendToAccount and flowId should be set before a page calls needSendTips, which passes both
    // unchanged to the tip message.
    private String sendToAccount;
    private String flowId;
    private TextView commonTitleTvTitleZh;
    private View dialogView;

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setSendToAccount(String sendToAccount) {
        this.sendToAccount = sendToAccount;
    }


    private TableDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private TableDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // The only public constructor. It applies the tableDialog style, inflates dialoge_table and
    // wires up every view. The back key and outside touches do not dismiss it, so within this
    // class only the left title icon closes it.
    public TableDialog(Context context) {
        super(context, R.style.tableDialog);
        // dialogView must be assigned before iniView, which finds every child view through it.
        dialogView = View.inflate(context, R.layout.dialoge_table, null);
        this.setContentView(dialogView);
        iniView();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void iniView() {
        ImageView commonTitleIvLeft = (ImageView) dialogView.findViewById(R.id.common_title_iv_left);
        ImageView commonTitleIvRight = (ImageView) dialogView.findViewById(R.id.common_title_iv_right);
        commonTitleTvTitleZh = (TextView) dialogView.findViewById(R.id.common_title_tv_title_zh);
        TextView commonTitleTvTitleEn = (TextView) dialogView.findViewById(R.id.common_title_tv_title_en);
        commonTitleIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide keeps the dialog and its WebView alive, so a later show reuses the loaded
                // page and does not build it again.
                TableDialog.this.hide();
                if (mCloseAndRefeshClickLinstener != null) {
                    mCloseAndRefeshClickLinstener.clickClose();
                }
            }
        });
        commonTitleIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the error flag and reloads the stored baseUrl before the listener hears
                // about it.
                reloadUrl();
                if (mCloseAndRefeshClickLinstener != null) {
                    mCloseAndRefeshClickLinstener.clickRefesh();
                }
            }
        });
        commonTitleTvTitleEn.setVisibility(View.GONE);

        commonLlLoadingError = (LinearLayout) dialogView.findViewById(R.id.common_ll_loading_error);
        commonWebviewLinearlayout = (LinearLayout) dialogView.findViewById(R.id.common_webview_linearlayout);
        dialogTableMwb = (MyWebView) dialogView.findViewById(R.id.common_mwb);
        // Settings, clients and the JavaScript bridge are attached here, so they are in place
        // before any loadUrl call.
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        dialogTableMwb.getSettings().setJavaScriptEnabled(true);
        dialogTableMwb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, which forces software rendering for this
        // WebView.
        dialogTableMwb.setLayerType(1, null);
        dialogTableMwb.getSettings().setBuiltInZoomControls(true);
        dialogTableMwb.getSettings().setDatabaseEnabled(true);
        // The geolocation permission database goes in the app-private "database" directory, which
        // getDir creates if it is missing.
        String dir = getContext().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        dialogTableMwb.getSettings().setGeolocationDatabasePath(dir);
        dialogTableMwb.getSettings().setGeolocationEnabled(true);

        dialogTableMwb.getSettings().setDomStorageEnabled(true);
        dialogTableMwb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes this dialog to page scripts as window.adf. On API 17 and later only methods
        // marked @JavascriptInterface can be called.
        dialogTableMwb.addJavascriptInterface(this, "adf");
        dialogTableMwb.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same host load inside this WebView. Any other URL goes to the
                // system as ACTION_VIEW in a new task; a scheme such as tel: has no host, so it
                // always goes out. If no app can handle it, the URL is only logged.
                if (isBaseHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        TLog.error("no activity for " + url);
                    }
                }
                // Both branches return true, so the WebView never runs its own default navigation.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingFail) {
                    return;
                } else {
                    if (view != null) {
                        // The header takes the page title only if it is non-empty and contains
                        // neither "404" nor "/". A title like "site/page" is rejected and the
                        // header keeps its previous text.
                        if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("404") && !view.getTitle().contains("/")) {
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
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides both the WebView and its container and shows the error layout. Only a
                // progress update after loadUrl or reloadUrl clears the flag and reverses this.
                loadingFail = true;
                commonLlLoadingError.setVisibility(View.VISIBLE);
                dialogTableMwb.setVisibility(View.GONE);
                commonWebviewLinearlayout.setVisibility(View.GONE);
            }
        });

        dialogTableMwb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation only to origins on the same host as baseUrl, and with retain
                // set to false the decision is not remembered.
                callback.invoke(origin, isBaseHost(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (loadingFail) {
                    return;
                }
                // At 100 the progress bar and commonWebviewLinearlayout are hidden. Below 100 the
                // bar shows the value, and any error layout is swapped back for the WebView and
                // that container.
                if (newProgress == 100) {
                    if (dialogTableMwb != null) {
                        // progressbar belongs to MyWebView and may be null, hence the checks
                        // before each use.
                        if (dialogTableMwb.progressbar != null) {
                            dialogTableMwb.progressbar.setVisibility(View.GONE);
                        }
                        commonWebviewLinearlayout.setVisibility(View.GONE);
                    }
                } else {
                    if (dialogTableMwb != null && dialogTableMwb.progressbar != null) {
                        if (dialogTableMwb.progressbar.getVisibility() == View.GONE) {
                            dialogTableMwb.progressbar.setVisibility(View.VISIBLE);
                        }
                        dialogTableMwb.progressbar.setProgress(newProgress);
                        if(commonLlLoadingError.getVisibility()==View.VISIBLE){
                            commonLlLoadingError.setVisibility(View.GONE);
                        }
                        if (dialogTableMwb.getVisibility() == View.GONE) {
                            dialogTableMwb.setVisibility(View.VISIBLE);
                        }
                        if (commonWebviewLinearlayout.getVisibility() == View.GONE) {
                            commonWebviewLinearlayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    // Clears the WebView cache and turns off the app cache before loading. Only then is baseUrl
    // replaced, and from then on it drives isBaseHost and reloadUrl.
    public void loadUrl(String currentUrl) {
        TLog.error("loadUrl" + currentUrl);
        loadingFail=false;
        dialogTableMwb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        dialogTableMwb.clearCache(true);
        dialogTableMwb.getSettings().setAppCacheEnabled(false);
        dialogTableMwb.loadUrl(currentUrl);
        baseUrl=currentUrl;
    }

    public void reloadUrl() {
        // Unlike loadUrl, this leaves the cache alone and keeps the same baseUrl.
        loadingFail = false;
        dialogTableMwb.loadUrl(baseUrl);
    }

    // Compares only hosts, ignoring case, so scheme, port and path don't matter: a base host
    // m.site and a URL host M.SITE match. Empty input, or a baseUrl with no host, gives false.
    private boolean isBaseHost(String url) {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String baseHost = Uri.parse(baseUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @JavascriptInterface
    public void gotOtherActivity(String formId){

    }

    @JavascriptInterface
    public void finishCurrentActivity(){

    }

    @JavascriptInterface
    public void needSendTips() {
        // sendToAccount and flowId are read at call time and are null if their setters were never
        // called.
        WYIMManager.getInstance().sendTipMessage(sendToAccount, flowId, WYIMManager.TIPS_CONMENT);
        // Bridge methods run on a background thread, so the reload is posted to the WebView's UI
        // thread.
        dialogTableMwb.post(() -> reloadUrl());
    }

    // Optional; both title icon handlers check it for null before calling.
    private CloseAndRefeshClickLinstener mCloseAndRefeshClickLinstener;
    public void setCloseAndRefeshClickLinstener(CloseAndRefeshClickLinstener closeClickLinstener){
        mCloseAndRefeshClickLinstener=closeClickLinstener;
    }

    // Each callback fires after the dialog's own action: clickClose after hide, and clickRefesh
    // after the reload.
    public interface CloseAndRefeshClickLinstener{
        void clickClose();

        void clickRefesh();
    }
}
