/*
 * Opens the appointment web page for a target language. It reads tarlan_id and tarlan_name from
 * the intent's "bundle" extra and adds them as langId and langName to the default parameters. It
 * then builds the APPOINTMENT page URL from those parameters and loads it.
 */
package com.brarilin.te.police.activity;

import android.os.Bundle;

import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.te.police.Utils.TeUtils;
import com.brarilin.framework.base.BaseWebViewActivity;

import java.util.Map;

public class AppointmentActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");

        String languageId =bundle.getString("tarlan_id");
        String languageName = bundle.getString("tarlan_name");
        Map<String, String> default_param = TeUtils.getDefaultParam(getApplicationContext());
        default_param.put("langName",languageName);
        default_param.put("langId",languageId);
        String url = TeUtils.linkH5Url("APPOINTMENT", default_param);
        TLog.error("onCreate" + url);
        loadUrl(url);
    }

}
