/*
 * Shows a form's detail as a web page. It reads formid and linkedType from the Bundle stored under
 * the "bundle" intent extra and adds formid as "id" to the app's default parameters.
 * TeUtils.linkH5UrlDetail builds the page URL from linkedType and those parameters, and the result
 * is logged and loaded in the inherited web view.
 */
package com.brarilin.te.police.activity;

import android.os.Bundle;

import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.te.police.Utils.TeUtils;
import com.brarilin.framework.base.BaseWebViewActivity;

import java.util.Map;

public class HistoryFormatDetailActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a Bundle under the "bundle" extra; without one the next line fails on null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String id = bundle.getString("formid");
        String linkedType = bundle.getString("linkedType");
        //拼接H5  (格式？/checkFormMatchAdmin?id=2554) 大平台 (/report?id=2554或者/inform?id=2554）
        Map<String, String> extraParam = TeUtils.getDefaultParam(getApplicationContext());
        extraParam.put("id", id);
        String linkTeReportDetail = TeUtils.linkH5UrlDetail(linkedType, extraParam);
        TLog.error("onCreate" + linkTeReportDetail);
        loadUrl(linkTeReportDetail);
    }
}
