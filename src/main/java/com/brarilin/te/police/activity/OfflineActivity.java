/*
 * Handles a forced logout. Stored login data is cleared as soon as this screen is created, and
 * then a dialog appears whose confirm button opens LoginActicity and closes this screen.
 */
package com.brarilin.te.police.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brarilin.te.police.R;
import com.brarilin.te.police.base.BaseActivity;
import com.brarilin.te.police.logic.AppLogic;
import com.brarilin.te.police.widget.PSAlertView;

/**
 * 下线提示页面 并回归登录页面，且清除数据
 被强制下线，清除本地信息，回归登录页面
 */
public class OfflineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is cleared before the dialog appears, so it is gone even if the user never
        // confirms.
        AppLogic.logoutClearData(getApplicationContext());
        PSAlertView.showAlertView(this, getString(R.string.offline_inform), getString(R.string.offline_inform_content), null, getString(R.string.cofirm), new PSAlertView.OnAlertViewClickListener() {
            @Override
            public void OnAlertViewClick() {
                //到登录页面login
                Intent intent = new Intent(getApplicationContext(), LoginActicity.class);
                // CLEAR_TOP removes any activities above an existing login screen in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, null, null, false).show();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Back is ignored, which leaves the confirm button as the only way out of this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
