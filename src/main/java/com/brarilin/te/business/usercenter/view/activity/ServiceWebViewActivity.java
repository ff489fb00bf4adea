/*
 * Opens the service page at UrlConstant.HOST plus the service path inside the shared web view
 * screen. It replaces the title with the article string and hides the right-hand title button. All
 * of this setup happens in onCreate, after the parent has built the screen.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.view.View;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.te.R;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.discovery.data.model.SlideshowBean;
import com.brarilin.te.constant.UrlConstant;

public class ServiceWebViewActivity extends CommonWebViewActivity {

    private SlideshowBean mSlideshowBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent's onCreate has already loaded the bundle's address; the service page is
        // loaded over it.
        loadUrl(UrlConstant.HOST + UrlConstant.HTTPURL_SERVICE_WEB);
        AdhocTracker.getExperimentFlags(getApplicationContext()).getIntegerFlag("share_icon_bate", 1);
        // Hides the right-hand title button, so the page shows no action there.
        mCommonWebTitleRvRight.setVisibility(View.GONE);
        setSetOnlyTitle(true);
        setUnshowClose(true);
        mCommonWebTitleTvTitle.setText(R.string.discovery_article);
    }
}
