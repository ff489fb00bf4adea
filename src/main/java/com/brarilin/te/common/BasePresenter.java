/*
 * Presenter contract with lifecycle callbacks, an error hook and load-mode constants.
 */
package com.brarilin.te.common;

import android.content.Context;

import com.brarilin.te.AndroidContext;

/**
 * ================================================
 * 定义:Presenter基础接口类
 *
 * ================================================
 */
public interface BasePresenter {

     int MODE_INIT = 0;//初始化模式

    int MODE_REFRESH_ALL = 1;//全部刷新模式

    int MODE_LOAD_MORE = 2;//加载更多模式
    /**
     * Interface fields are implicitly static final, so this Context is fetched once when the
     * interface initializes and is shared by every implementor.
     */
    Context mContext = AndroidContext.instance().get();

    void start();
    void resume();
    void pause();
    void stop();
    void destroy();

    void onError(String message);//错误提示

}
