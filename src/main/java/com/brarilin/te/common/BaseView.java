/*
 * Generic view contract that receives its presenter of type T and exposes an initView hook.
 */
package com.brarilin.te.common;

/**
 * ================================================
 *View 基础接口类
 *
 * ================================================
 */
public interface BaseView <T>{

    void setPresenter(T presenter);

    void initView();
}
