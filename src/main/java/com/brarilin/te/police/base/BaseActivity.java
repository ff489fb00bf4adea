package com.brarilin.te.police.base;

/**
 * Base screen of this edition: the program's base screen; screens here fill their views in
 * initView/initData and have no separate data-to-view step.
 */
public abstract class BaseActivity extends com.brarilin.framework.base.BaseActivity {
    /**
     * Empty: screens of this edition do no work in this step.
     */
    @Override
    public void initDateToView() {
    }
}
