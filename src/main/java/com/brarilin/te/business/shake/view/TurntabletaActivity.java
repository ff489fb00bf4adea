/*
 * Opens the common web view page with its close button hidden, set right after the parent's
 * onCreate.
 */
package com.brarilin.te.business.shake.view;

import android.os.Bundle;

import com.brarilin.te.business.commonweb.CommonWebViewActivity;

/**
 * 不显示关闭按钮的网页页面
 */
public class TurntabletaActivity extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUnshowClose(true);
    }
}
