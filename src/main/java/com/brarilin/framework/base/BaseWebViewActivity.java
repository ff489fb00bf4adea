/*
 * Hosts a web page under a title bar with back and close buttons, for subclasses that supply the
 * URL. loadUrl records the URL and its host, and the WebViewClient keeps links to that host inside
 * the view while handing other links to the system. The WebChromeClient drives the progress bar
 * and title text, and it turns the page's file-input requests into a SelectFileDialog flow. That
 * flow stores the page callback in mUploadMessage, may pass through onRequestPermissionsResult to
 * retry a step, and ends in onActivityResult, which compresses the chosen image and answers the
 * page with one Uri or null. A long press on an image offers to download it into the photo
 * directory.
 */
package com.brarilin.framework.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.AppConfig;
import com.brarilin.framework.R;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.dialog.SelectFileDialog;
import com.brarilin.framework.interf.ImageCompressCallBack;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.BitmapUtil;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.SystemAppUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * The class is abstract, and onCreate builds the layout and the WebView setup for every subclass.
 * The activity itself is registered as the page's script object under the name adf, which is why
 * the JavascriptInterface lint warning is suppressed.
 */
@SuppressLint({"Registered", "JavascriptInterface"})
public abstract class BaseWebViewActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    // These views are bound in initView from activity_base_webview. They are public so subclasses
    // can restyle the title bar or reach the WebView directly.
    public RippleView mCommonWebTitleRvLeftBack;
    public TextView mCommonWebTitleTvTitle;
    public TextView mCommonWebTitleTvRight;
    public ImageView mCommonWebTitleIvRight;
    public RippleView mCommonWebTitleRvRight;
    public ProgressBar mBasewebPbLoadingProgress;
    public WebView mBasewebWv;
    public LinearLayout mBasewebLlLoading;
    public RelativeLayout mCommonWebTitleRl;
    private RelativeLayout mBasewebRlHeard;
    // Holds the URL last passed to loadUrl or followed inside the view. The hidden title gesture
    // copies this value, and it starts empty so the copy never reads null before the first load.
    public String mUrl = "";
    // 本页由应用自己打开时的主机；只有同主机的链接在本页内打开
    private String mHost;
    public RippleView mCommonWebTitleRvLeftClose;
    // When true, back finishes the activity at once instead of stepping through WebView history
    // (see onBackPressed).
    public boolean mUnCanGoBack;
    public boolean isUnCanGoBack() {
        return mUnCanGoBack;
    }

    public void setUnCanGoBack(boolean mUnCanGoBack) {
        this.mUnCanGoBack = mUnCanGoBack;
    }

    public boolean isSetOnlyTitle() {
        return mSetOnlyTitle;
    }

    // Set this before the page title arrives: while the flag is true, onReceivedTitle leaves the
    // title text to the subclass.
    public void setSetOnlyTitle(boolean mSetOnlyTitle) {
        this.mSetOnlyTitle = mSetOnlyTitle;
    }

    //  mSetOnlyTitle如果只是想自己设置title的值
    private boolean mSetOnlyTitle;

    public boolean isUnshowClose() {
        return mUnshowClose;
    }

    // When true, doUpdateVisitedHistory stops toggling the close button, so the button keeps
    // whatever visibility the layout or subclass gave it.
    public void setUnshowClose(boolean mUnshowClose) {
        this.mUnshowClose = mUnshowClose;
    }

    // mUnshowClose不显示关闭按钮
    private boolean mUnshowClose;

    // setContentView must come before initView, because every findViewById there depends on the
    // inflated layout. The WebView is therefore configured before any subclass calls loadUrl.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        initView();
    }

    @Override
    public void initData() {

    }

    // Binds the views first and only then calls initWebView, because that method dereferences the
    // WebView and the loading views. Afterwards it routes both title buttons to onComplete and
    // arms the copy gesture on the title.
    @Override
    public void initView() {
        mCommonWebTitleRvLeftBack = (RippleView) findViewById(R.id.common_web_title_rv_left_back);
        mCommonWebTitleRvLeftClose = (RippleView) findViewById(R.id.common_web_title_rv_left_close);
        mCommonWebTitleTvTitle = (TextView) findViewById(R.id.common_web_title_tv_title);
        mCommonWebTitleRl = (RelativeLayout) findViewById(R.id.common_web_title_rl);
        mCommonWebTitleRvRight = (RippleView) findViewById(R.id.common_web_title_rv_right);
        mCommonWebTitleIvRight = (ImageView) findViewById(R.id.common_web_title_iv_right);
        mCommonWebTitleTvRight = (TextView) findViewById(R.id.common_web_title_tv_right);
        mBasewebPbLoadingProgress = (ProgressBar) findViewById(R.id.baseweb_pb_loading_progress);
        mBasewebWv = (WebView) findViewById(R.id.baseweb_wv);
        mBasewebLlLoading = (LinearLayout) findViewById(R.id.baseweb_ll_loading);
        mBasewebRlHeard = (RelativeLayout) findViewById(R.id.baseweb_rl_heard);

        initWebView();
        mCommonWebTitleRvLeftBack.setOnRippleCompleteListener(this);
        mCommonWebTitleRvLeftClose.setOnRippleCompleteListener(this);
        copyUrl();
    }

    // Counts taps on the title for the copy gesture. It is reset to zero each time a copy happens.
    private int mTitleClickTime;

    // Taps only count up until the counter reaches five, and the next tap copies and resets. The
    // URL is therefore copied on taps 6, 12, 18 and so on, while taps 1 to 5 and 7 to 11 only
    // increment.
    private void copyUrl() {
        mCommonWebTitleTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(mTitleClickTime==5) {
                    mTitleClickTime=0;
                    // The label "text" only describes the clip. The copied content is mUrl as it
                    // stands at the moment of the tap.
                    ClipData clipData = ClipData.newPlainText("text", mUrl);
                    final ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.showMessage("已复制至粘贴板");
                }else {
                    mTitleClickTime++;
                }
                // Runs on every tap, whether or not a copy happened, so the analytics helper sees
                // each click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    // Adds a child to the header container above the page. Each call adds another view, so a
    // subclass should call it once per header view.
    public void addHeadView(View view){
        mBasewebRlHeard.addView(view);
    }

    /**
     * ***************************************************
     * 加载器
     * *****************************************************
     */
    public void loadUrl(String url) {
        // mUrl and mHost are set before the load starts, because shouldOverrideUrlLoading compares
        // the host of every later link with mHost. A null url leaves mHost null, and then no link
        // matches, so every followed link goes to the system.
        mUrl = url;
        mHost = url == null ? null : Uri.parse(url).getHost();
        mBasewebWv.loadUrl(url);
    }

    // Reloads the current page and leaves mUrl and mHost unchanged.
    public void reLoadUrl() {
        mBasewebWv.reload();
    }

    /**
     * ***************************************************
     * 配置WebView
     * *****************************************************
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript, DOM storage, the database and geolocation end up on. Caching is off through
        // both LOAD_NO_CACHE and clearCache(true), so pages are fetched from the network on each
        // load.
        WebSettings mWebSettings = mBasewebWv.getSettings();
//     是否支持 JavaScript 交互，默认为 false。
        mWebSettings.setJavaScriptEnabled(true);
///     允许网页javascript执行window.open操作，比如点击某些链接可以自动弹出窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //     是否支持屏幕缩放，默认为 false
        mWebSettings.setBuiltInZoomControls(true);
        // The geolocation database path is the app's private "database" directory, which getDir
        // creates if it is missing.
        mWebSettings.setDatabaseEnabled(true);//设置数据库开启
        String databasePath = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        //  设置数据库路径
        mWebSettings.setGeolocationDatabasePath(databasePath);
        //  设置地理位置开启
        mWebSettings.setGeolocationEnabled(true);
        //  DOM Storage是否开启
        mWebSettings.setDomStorageEnabled(true);
//      允许网页javascript执行window.open操作，比如点击某些链接可以自动弹出窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
//      是否支持 JavaScript 交互，默认为 false
        mWebSettings.setJavaScriptEnabled(true);
//      设置加载模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
//        是否启用缓存
        mWebSettings.setAppCacheEnabled(false);
//      Sets the character encoding used by a Web page when the server did not provide any encoding information (for example, the server did not return a Content-Type header).
//      If the encoding is not provided in the headers, WebView 4.0 and newer uses UTF-8 encoding, and earlier versions used ISO-8859-1.
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // Mixed content mode exists only from API 21. Here an https page may not load http
        // sub-resources, while older versions keep their platform default.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Passing true also removes the on-disk cache files, so nothing stored in an earlier
        // session is reused.
        mBasewebWv.clearCache(true);
        // 设置文字大小
        mBasewebWv.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // This later false call overrides the earlier true, so built-in zoom controls end up off.
        mBasewebWv.getSettings().setBuiltInZoomControls(false);

        /**
         * By default, WebView relies on GPU rendering for basic graphics operations. By enabling software rendering in WebView,
         * you can specify the WebView to perform rendering through software
         *
         * <item name="android:hardwareAccelerated">false</item>
         */
        mBasewebWv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 与js交互
        mBasewebWv.addJavascriptInterface(this, "adf");
        // Keeps navigation inside this view only for the host recorded by loadUrl. It also shows
        // the loading views around each page and clears history once after clearPreviousRecords.
        mBasewebWv.setWebViewClient(new WebViewClient() {

            /**
             * 表示 WebView 内部跳转，仅在用户激活的情况下调用 (例如使用一个常见的标签访问一个地址）
             *
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never follows a link on its own. A
                // same-host link is loaded here explicitly and also updates mUrl, so the copy
                // gesture copies the current page. Hosts are compared without regard to case.
                // Links with no host, such as tel: or mailto:, have a null host and go to
                // ACTION_VIEW; if no app handles them, the failure is only logged.
                TLog.e("shouldOverrideUrlLoading" + url);
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(mHost)) {
                    mUrl = url;
                    view.loadUrl(url);
                } else {
                    // 其他主机的链接交给系统打开，不带 js 接口
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        TLog.e("shouldOverrideUrlLoading no app for " + url);
                    }
                }
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Runs after each navigation enters history. The clear flag is consumed on the
                // first call after clearPreviousRecords, so that navigation becomes the new
                // history root. After that, the close button is shown only while the view can go
                // back.
                super.doUpdateVisitedHistory(view, url, isReload);
                TLog.e("doUpdateVisitedHistory" + url + isReload);
                if (mClearPreviousRecords) {
                    mBasewebWv.clearHistory();
                    mClearPreviousRecords = false;
                }
//                设置关闭显示
                if (!mUnshowClose) {
                    if (view.canGoBack()) {
                        mCommonWebTitleRvLeftClose.setVisibility(View.VISIBLE);
                    } else {
                        mCommonWebTitleRvLeftClose.setVisibility(View.GONE);
                    }
                }

            }

            // Only logs. super keeps the platform default for a form that would be posted again on
            // reload.
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
                TLog.e("onFormResubmission");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                TLog.e("onLoadResource" + url);
            }

            // The loading layout and progress bar are shown at each page start and hidden again in
            // onPageFinished. If a page starts but never finishes, they stay visible.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mBasewebLlLoading.setVisibility(View.VISIBLE);
                mBasewebPbLoadingProgress.setVisibility(View.VISIBLE);
                TLog.e("onPageStarted" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mBasewebLlLoading.setVisibility(View.GONE);
                mBasewebPbLoadingProgress.setVisibility(View.GONE);
                TLog.e("onPageFinished" + url);
            }

            // Older platforms call this int-code form. Here it only writes the failing URL and
            // code to the log and leaves the page as it is.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                TLog.e("onReceivedError" + failingUrl);
                TLog.e("onReceivedError" + errorCode);

            }

            /**
             * 加载错误的时候会其他一些的处理
             *
             * @param view
             * @param request
             * @param error
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                TLog.e("onReceivedError" + error.toString());
                String url = view.getUrl();
                if (Build.VERSION.SDK_INT >= 23) {
                    int errorCode = error.getErrorCode();
                }
            }

        });

        // Feeds load progress to the progress bar and page titles to the title text, and it routes
        // the page's file-input requests into the picker flow.
        mBasewebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100. This matches the ProgressBar's default maximum,
                // provided the layout leaves that maximum at 100.
                mBasewebPbLoadingProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is ignored while mSetOnlyTitle is true. A title containing about:blank
                // is shown as empty text, so a blank page shows no title.
                if (!mSetOnlyTitle) {
                    if (title.contains("about:blank")) {
                        mCommonWebTitleTvTitle.setText("");
                    } else {
                        mCommonWebTitleTvTitle.setText(title);
                    }
                }
            }


            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this activity now owns filePathCallback,
                // which must later be answered through onReceiveValue with Uris or null.
                // fileChooserParams, such as the accepted types, are not read.
                Log.e("test", "onShowFileChooser: ");
                openFileChooserImpl(filePathCallback);
                return true;
            }
        });

        // Only an image hit opens a dialog; the other hit types just log. Every path returns
        // false, so the WebView's own long-press handling still runs.
        mBasewebWv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();

                if (hitTestResult == null) {
                    return false;
                }
                switch (hitTestResult.getType()) {
                    case WebView.HitTestResult.PHONE_TYPE:
                        // 处理拨号
                        TLog.e("onLongClick处理拨号");
                        break;
                    case WebView.HitTestResult.EMAIL_TYPE:
                        // 处理Email
                        TLog.e("onLongClick处理拨号");
                        break;
                    case WebView.HitTestResult.GEO_TYPE:
                        // 地图类型
                        TLog.e("onLongClick处理拨号");
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE:
                        // 处理长按事件需要保存图片
                        TLog.e("onLongClick处理拨号");
                        // getExtra holds the image URL here. The save path joins
                        // AppConfig.SYSTEM_PHOTO_PATH with the name FileUtil derives from that
                        // URL, and MyClickListener downloads the image to that path when the top
                        // option is tapped.
                        String imageUrl = hitTestResult.getExtra();
                        CommonSelectDialog commonSelectDialog = new CommonSelectDialog(BaseWebViewActivity.this);
                        commonSelectDialog.setText(getResources().getString(R.string.common_save_to_phone), getResources().getString(R.string.canlcle));
                        String fileName = FileUtil.getFileName(imageUrl);
                        String path = AppConfig.SYSTEM_PHOTO_PATH + fileName;
                        commonSelectDialog.setOnClickListener(new MyClickListener(imageUrl, path));
                        commonSelectDialog.show();
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:// 带有链接的类型
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        TLog.e("onLongClick处理拨号");
                        break;
                }
                return false;
            }
        });
    }

    // Set by clearPreviousRecords and cleared by the next doUpdateVisitedHistory call.
    private boolean mClearPreviousRecords;

    /**
     * ***************************************************
     * 是否删除以前的记录
     * *****************************************************
     */
    public void clearPreviousRecords() {
        // Call this before loading the page that should become the first history entry, because
        // the flag waits for the next history update.
        mClearPreviousRecords = true;
    }

    /**
     * ***************************************************
     * 加载空页面
     * *****************************************************
     */
    public void loadEmpty() {
        // Reads empty.html from the assets and loads it with a null base URL. On an IO failure the
        // stack trace is printed and the current page stays.
        try {
            InputStream in = getAssets().open("empty.html");
            String data = FileUtil.readInStream(in);
            TLog.e("loadingError" + data);
            mBasewebWv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ***************************************************
     * 错误提示页
     * *****************************************************
     *
     * @param errorMessage
     */
    private String mLoadingErrorData;

    // The error page text is built from pageerror.html on the first call and then kept in
    // mLoadingErrorData. Later calls load that kept text directly without reading the asset again.
    private void loadingError(String errorMessage) {

        if (TextUtils.isEmpty(mLoadingErrorData)) {
            try {
                InputStream in = getAssets().open("pageerror.html");
                mLoadingErrorData = FileUtil.readInStream(in);
                TLog.e("loadingError" + mLoadingErrorData);
                // The asset text is used as a String.format template, and errorMessage fills its
                // placeholder. The filled result is what gets kept, so a second call with another
                // message still shows the first message.
                mLoadingErrorData = String.format(mLoadingErrorData, errorMessage);
                TLog.e("loadingError" + mLoadingErrorData);
                mBasewebWv.loadDataWithBaseURL(null, mLoadingErrorData, "text/html", "UTF-8", null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mBasewebWv.loadDataWithBaseURL(null, mLoadingErrorData, "text/html", "UTF-8", null);
        }


    }

    /**
     * ***************************************************
     * 上传图片 打开相机选择相册
     * *****************************************************
     */
    private static final int FILECHOOSER_RESULTCODE_CAMERA = 100;
    // With the camera code above, these request codes tell onActivityResult which picker returned.
    // Permission requests use their own codes, which go to onRequestPermissionsResult instead.
    private static final int FILECHOOSER_RESULTCODE_ALBUM = 101;
    private static final int FILECHOOSER_RESULTCODE_FILE = 102;
    // The page's pending file callback, replaced by each new chooser request. The picker paths
    // answer it with one Uri on success, or with null on cancel, denial or failure.
    private ValueCallback<Uri[]> mUploadMessage;
    // Created on first use and set to null on cancel, so the next request after a cancel builds a
    // fresh dialog.
    private SelectFileDialog mSelectFileDialog;

    // The callback is stored before the dialog shows, so a later result or permission denial
    // answers the request that opened it. A newer request replaces an older callback that was not
    // answered.
    public void openFileChooserImpl(ValueCallback<Uri[]> uploadMessage) {
        mUploadMessage = uploadMessage;
        if (mSelectFileDialog == null) {
            mSelectFileDialog = new SelectFileDialog(BaseWebViewActivity.this);
            mSelectFileDialog.setSeletctItemListener(mSeletctItemListener);
        }
        mSelectFileDialog.show();
    }

    /**
     * 获取文件选择器选择回调
     */
    SelectFileDialog.SeletctItemListener mSeletctItemListener = new SelectFileDialog.SeletctItemListener() {
        @Override
        public void selectType(SelectFileDialog.InputType type) {
            // Camera, album and file each start their own picker step, and that step answers the
            // stored callback later.
            switch (type) {
                case CAMERA://相机
                    getPictureFromCamera();
                    break;
                case ABLUM://相册
                    getPictureFromAlbum();
                    break;
                case FILE://文件
                    getPictureFromFile();
                    break;
                // Only the cancel choice drops the dialog and answers the page with null at once.
                case CANCLE://取消
                    mSelectFileDialog.dismiss();
                    mSelectFileDialog = null;
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    break;
            }
        }
    };

    // Set just before the camera is launched. onActivityResult reads the photo from this path
    // rather than from the returned Intent.
    private String mPictureFilePath;

    /**
     * 打开相机
     */
    public void getPictureFromCamera() {
        // The camera permission is requested first and storage second, and each request returns
        // early. onRequestPermissionsResult calls this method again on each grant, so a user who
        // grants both passes through here three times before the camera opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.isHasCameraPermission(this)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.isHasExternal_storage(this)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA);
            return;
        }
        if (!TextUtils.isEmpty(AppConfig.PHOTO_PATH)) {
            // The file name is a 14-digit timestamp plus .png, placed under AppConfig.PHOTO_PATH.
            // When PHOTO_PATH is empty, the camera is not launched.
            CharSequence format = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA));
            String fileName = format + ".png";
            mPictureFilePath = AppConfig.PHOTO_PATH + fileName;
            SystemAppUtil.openCamera(BaseWebViewActivity.this, mPictureFilePath, FILECHOOSER_RESULTCODE_CAMERA);
        }
    }

    /**
     * 打开相册
     */
    public void getPictureFromAlbum() {
        // Requests read-storage permission under code 1 and returns. A grant re-enters this method
        // through onRequestPermissionsResult, which then opens the album.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.isHasExternal_storage(this)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM);
            return;
        }
        SystemAppUtil.openPhotoAlum(BaseWebViewActivity.this, FILECHOOSER_RESULTCODE_ALBUM);
    }

    /**
     * 打开文件管理器
     */
    public void getPictureFromFile() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(i, FILECHOOSER_RESULTCODE_FILE);
        } catch (Exception e) {
            ToastUtil.showMessage(R.string.base_web_please_install_file_manager);
        }
    }

    // Request codes for runtime permissions. onRequestPermissionsResult handles codes 0, 1 and 2;
    // code 24, used by the image save request, has no branch there.
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM = 1;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA = 2;
    private static final int MY_PERMISSIONS_REQUEST_ALUM = 24;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组可能为空
        if (grantResults.length == 0) {
            return;
        }
        // 拒绝授权时结束网页的文件选择
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED && mUploadMessage != null
                && (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM
                || requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA
                || requestCode == MY_PERMISSIONS_REQUEST_CAMERA)) {
            // Answering null when a permission is refused lets the page's file input open a
            // chooser again. Only the first grant result is read, because each request here asks
            // for a single permission.
            mUploadMessage.onReceiveValue(null);
        }
        // On a grant, each code re-runs the step that asked for it. That step then checks the next
        // permission or opens its picker, and codes 2 and 0 both lead back to
        // getPictureFromCamera.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_ALBUM) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPictureFromAlbum();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE_CANERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPictureFromCamera();
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPictureFromCamera();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each successful branch compresses the picked image into AppConfig.COMPRESS_PHOTO_PATH
        // with BitmapUtil. The page is answered with a file Uri of the compressed copy, or with
        // null through the compressor's fail callback.
        if (requestCode == FILECHOOSER_RESULTCODE_CAMERA
                && resultCode == RESULT_OK) {
            // The photo is read from the path saved before launch. If that path is empty, this
            // branch does nothing.
            if (!TextUtils.isEmpty(mPictureFilePath)) {
                File file = new File(mPictureFilePath);
                if (!file.exists() && file.length() == 0) {
                    ToastUtil.showMessage(R.string.base_web_error_picture);
                    if (BaseWebViewActivity.this.mUploadMessage != null) {
                        BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                    }
                } else {
                    BitmapUtil.compressToAssignSize(this, mPictureFilePath, AppConfig.COMPRESS_PHOTO_PATH, new ImageCompressCallBack() {
                        @Override
                        public void fail(String filePath) {
                            if (BaseWebViewActivity.this.mUploadMessage != null) {
                                BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                            }
                        }

                        @Override
                        public void success(String filePath) {
                            // The Uri points to the compressed output file that BitmapUtil passes
                            // back, not to the original photo.
                            Uri uri = Uri.fromFile(new File(filePath));
                            if (BaseWebViewActivity.this.mUploadMessage != null) {
                                BaseWebViewActivity.this.mUploadMessage.onReceiveValue(new Uri[]{uri});
                            }
                        }
                    });
                }
            }


        } else if (requestCode == FILECHOOSER_RESULTCODE_ALBUM
                && resultCode == RESULT_OK) {
            if (data != null) {
                // FileUtil.getFileByUri turns the returned content Uri into a File. If that File
                // is null, missing or zero length, the page is answered with null.
                File file = FileUtil.getFileByUri(this, data.getData());
                if (file != null && file.exists() && file.length() > 0) {
                    BitmapUtil.compressToAssignSize(this, file.getAbsolutePath(), AppConfig.COMPRESS_PHOTO_PATH, new ImageCompressCallBack() {
                        @Override
                        public void fail(String filePath) {
                            if (BaseWebViewActivity.this.mUploadMessage != null) {
                                BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                            }
                        }

                        @Override
                        public void success(String filePath) {
                            Uri uri = Uri.fromFile(new File(filePath));
                            if (BaseWebViewActivity.this.mUploadMessage != null) {
                                BaseWebViewActivity.this.mUploadMessage.onReceiveValue(new Uri[]{uri});
                            }
                        }
                    });
                } else {
                    if (BaseWebViewActivity.this.mUploadMessage != null) {
                        BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                    }
                }

            } else {
                if (BaseWebViewActivity.this.mUploadMessage != null) {
                    BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FILE
                && resultCode == RESULT_OK) {
            if (data != null) {
                File file = FileUtil.getFileByUri(this, data.getData());
                // A null file is answered with null. Otherwise the path counts as an image when
                // its lowercased form contains jpg, png, jpeg, gif or bmp anywhere, so a file
                // named PHOTO.PNG passes.
                if (file == null) {
                    if (BaseWebViewActivity.this.mUploadMessage != null) {
                        BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                    }
                } else if (file.getAbsolutePath().toLowerCase().contains("jpg")
                        || file.getAbsolutePath().toLowerCase().contains("png")
                        || file.getAbsolutePath().toLowerCase().contains("jpeg")
                        || file.getAbsolutePath().toLowerCase().contains("gif")
                        || file.getAbsolutePath().toLowerCase().contains("bmp")) {
                    if (file.exists() && file.length() > 0) {
                        BitmapUtil.compressToAssignSize(this, file.getAbsolutePath(), AppConfig.COMPRESS_PHOTO_PATH, new ImageCompressCallBack() {
                            @Override
                            public void fail(String filePath) {
                                if (BaseWebViewActivity.this.mUploadMessage != null) {
                                    BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                                }
                            }

                            @Override
                            public void success(String filePath) {
                                Uri uri = Uri.fromFile(new File(filePath));
                                if (BaseWebViewActivity.this.mUploadMessage != null) {
                                    BaseWebViewActivity.this.mUploadMessage.onReceiveValue(new Uri[]{uri});
                                }
                            }
                        });
                    } else {
                        if (BaseWebViewActivity.this.mUploadMessage != null) {
                            BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                        }
                    }
                } else {
                    // A file that fails the image test gets a toast and a null answer, so the page
                    // can ask again.
                    ToastUtil.showMessage(R.string.base_web_please_select_picture);
                    if (BaseWebViewActivity.this.mUploadMessage != null) {
                        BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                    }
                }
            }else {
                if (BaseWebViewActivity.this.mUploadMessage != null) {
                    BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_CAMERA || requestCode == FILECHOOSER_RESULTCODE_ALBUM || requestCode == FILECHOOSER_RESULTCODE_FILE) {
            // A cancelled or failed result for any of the three picker codes answers null and
            // releases the page's input. Other request codes pass through untouched for
            // subclasses.
            if (resultCode != RESULT_OK) {
                if (BaseWebViewActivity.this.mUploadMessage != null) {
                    BaseWebViewActivity.this.mUploadMessage.onReceiveValue(null);
                }
            }
        }

    }

    // With mUnCanGoBack set, the activity ends at once. Otherwise back walks WebView history and
    // finishes only on the first page, and the title back button follows this same path.
    @Override
    public void onBackPressed() {
        if (mUnCanGoBack) {
            finish();
        } else {
            if (mBasewebWv.canGoBack()) {
                mBasewebWv.goBack();
            }else {
                finish();
            }
        }
    }

    // The back button follows onBackPressed's history rules, while the close button finishes
    // regardless of history.
    @Override
    public void onComplete(RippleView rippleView) {
        int viewId = rippleView.getId();
        if (viewId == R.id.common_web_title_rv_left_back) {
            onBackPressed();
        } else if (viewId == R.id.common_web_title_rv_left_close) {
            finish();
        }
    }

    @Override
    public void initDateToView() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // super.finish only requests the close, so the WebView is still usable for the reload and null
    // load that follow.
    @Override
    public void finish() {
        super.finish();
        mBasewebWv.reload();
        mBasewebWv.loadUrl(null);
    }

    // destroy must come last, because no WebView method may be called after it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBasewebWv.reload();
        mBasewebWv.loadUrl(null);
        mBasewebWv.destroy();
    }

    // Carries one image's URL and save path into the save dialog. onTop saves the image, and
    // onBottom, the cancel option, does nothing.
    private class MyClickListener implements CommonSelectDialog.ClickListener {
        private String mImageUrl, mSaveImagePath;

        public MyClickListener(String imageUrl, String path) {
            mImageUrl = imageUrl;
            mSaveImagePath = path;
        }

        @Override
        public void onTop() {
            //            顶部按钮点击
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.isHasExternal_storage(BaseWebViewActivity.this)) {
                // Without storage permission, it asks for WRITE_EXTERNAL_STORAGE under code 24 and
                // stops. That code has no branch in onRequestPermissionsResult, so after granting,
                // the user taps save again.
                PermissionUtil.requestPermission(BaseWebViewActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ALUM);
                return;
            }
            // Downloads the image to mSaveImagePath. On success it shows a toast and passes that
            // path to SystemUtil.scanPhoto; on failure it shows a failure toast.
            OkHttpUtils.getOkHttp().fileDownGet(mImageUrl, null, mSaveImagePath, new OKFileCallBack() {
                @Override
                public void success() {
                    ToastUtil.showMessage(R.string.common_save_image_success);
                    SystemUtil.scanPhoto(getApplicationContext(), mSaveImagePath);
                }

                @Override
                public void fail() {
                    ToastUtil.showMessage(R.string.common_save_image_fail);
                }

                // Download progress is not shown.
                @Override
                public void progress(int progress) {

                }
            });
        }

        @Override
        public void onBottom() {

        }
    }
}
