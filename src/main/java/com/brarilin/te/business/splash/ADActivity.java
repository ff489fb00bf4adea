/*
 * Extends the shared web view screen and overrides Back so that leaving the ad page goes to the
 * guide screen or the main screen. The choice rests on the stored 'show_guide_act' flag, which
 * reads as true when nothing is stored.
 */
package com.brarilin.te.business.splash;

import android.os.Bundle;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.guide.GuideActivity;
import com.brarilin.te.business.newmain.view.NewMainActivity;

/**
 * 广告页
 */
public class ADActivity extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // When mUnCanGoBack is set, page history is ignored and Back leaves at once for the next
        // screen.
        if (mUnCanGoBack) {
            boolean mIsFistOpenApp = PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config", "show_guide_act", true);
            if (mIsFistOpenApp) {
                goActivity(GuideActivity.class, true);
            } else {
                goActivity(NewMainActivity.class, true);
            }
        } else {
            // Otherwise Back first walks the web history and leaves only when no earlier page
            // remains.
            if (mBasewebWv.canGoBack()) {
                mBasewebWv.goBack();
            } else {
                //没有可返回的网页，跳转引导页或主界面
                boolean mIsFistOpenApp = PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config", "show_guide_act", true);
                if (mIsFistOpenApp) {
                    goActivity(GuideActivity.class, true);
                } else {
                    goActivity(NewMainActivity.class, true);
                }
            }
        }
    }

}
