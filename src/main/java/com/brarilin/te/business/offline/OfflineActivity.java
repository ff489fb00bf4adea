/*
 * Shows a screen the user cannot leave with the back key; its only way out is the confirm text.
 * Tapping it calls AppManager.finishAllActivityExceptOneAndTop with NewMainActivity, logs the
 * current user out through TeUtil, and opens NewLoginActivity. initData and initDateToView are
 * empty, so onCreate only has to set the layout before initView looks up the view.
 */
package com.brarilin.te.business.offline;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.NewLoginActivity;
import com.brarilin.te.business.newmain.view.NewMainActivity;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OfflineActivity extends BaseActivity {
    private TextView mOfflineTvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);

        initData();
        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void initView() {
        // setContentView must run first in onCreate, or findViewById returns null here and
        // setOnClickListener throws.
        mOfflineTvSure = (TextView) findViewById(R.id.offline_tv_sure);
        mOfflineTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //关掉mainActivity以外的所有activity
                AppManager.getInstance().finishAllActivityExceptOneAndTop(NewMainActivity.class);
                //注销当前用户
                TeUtil.loginOut((TeApplication) getApplication());
                // The login screen is opened only after the logout call has run. The click is
                // reported to the analytics helper last, after navigation has started.
                goActivity(NewLoginActivity.class, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // back is ignored on this screen
    }
}
