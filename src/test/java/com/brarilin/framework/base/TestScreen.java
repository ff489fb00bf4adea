package com.brarilin.framework.base;

/**
 * Plain BaseActivity for tests; Other is a second screen class.
 */
public class TestScreen extends BaseActivity {
    /**
     * The hooks are left empty, so the screen shows nothing of its own.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initDateToView() {
    }

    public static class Other extends TestScreen {
    }
}
