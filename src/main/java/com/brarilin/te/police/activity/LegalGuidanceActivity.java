/*
 * Opens the regulation web page inside the base web view screen as soon as the activity is
 * created.
 */
package com.brarilin.te.police.activity;

import android.os.Bundle;

import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.framework.base.BaseWebViewActivity;
import com.brarilin.te.police.constant.UrlConstant;

/**
 * 法律指导
 * 只需打开网页并加载url即可
 */

public class LegalGuidanceActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UrlConstant.HOST serves as a format pattern, with the regulation path filled into it.
        String url = String.format(UrlConstant.HOST, UrlConstant.HTTPURL_REGULATION);
        TLog.error("onCreate" + url);
        loadUrl(url);
    }
}
