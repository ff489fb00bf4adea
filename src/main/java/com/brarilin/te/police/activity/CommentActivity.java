/*
 * Opens a comment web page for one service flow and translator. It reads flow_id, translator_id
 * and type from the Bundle stored under the "bundle" intent extra, adds them to the app's default
 * parameters, and appends all of them as a query string to the comment URL built from
 * UrlConstant.HOST. The final URL is logged, then loaded in the inherited web view.
 */
package com.brarilin.te.police.activity;

import android.os.Bundle;

import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.te.police.Utils.TeUtils;
import com.brarilin.framework.base.BaseWebViewActivity;
import com.brarilin.te.police.constant.UrlConstant;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 评论界面
 *
 */

public class CommentActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry a Bundle under "bundle", or the getString calls below
        // fail on null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String flowId = bundle.getString("flow_id");
        String translatorId = bundle.getString("translator_id");
        String type = bundle.getString("type");
        //加载评论页面，url后拼接flowId、translatorId、type等参数
        Map<String, String> extraParam = TeUtils.getDefaultParam(getApplicationContext());
        extraParam.put("flowId", flowId);
        extraParam.put("translatorId", translatorId);
        extraParam.put("type", type);
        // HOST is used as a format string that takes the comment path as its argument.
        String requestUrl = String.format(UrlConstant.HOST, UrlConstant.HTTP_COMMNET);
        RequestParams requestParams = new RequestParams(extraParam);
        StringBuilder stringBuilder = new StringBuilder(requestUrl);
        // RequestParams' string form is the key=value pairs joined with "&", which makes up the
        // query string.
        stringBuilder.append("?").append(requestParams);
        String url = stringBuilder.toString();
        TLog.error("onCreate" + "   " + url);
        loadUrl(url);
    }
}
