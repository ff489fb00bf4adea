package com.brarilin.te.police;

import android.os.Bundle;

import com.brarilin.te.police.activity.DialogueActivity;
import com.brarilin.te.police.base.BaseActivity;

/**
 * Entry of this edition's call: screens hand it the "bundle" of a call (linkedType, translator or
 * languages, service type), and it opens the dialogue screen with it.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        // Only a bundle carrying linkedType opens the dialogue. Anything else closes this screen
        // at once, so it never shows on its own.
        if (bundle != null && bundle.getSerializable("linkedType") != null) {
            goActivity(DialogueActivity.class, bundle, true);
        } else {
            finish();
        }
    }
}
