/*
 * Holds one integer result code, which defaults to 0 when never set.
 */
package com.brarilin.te.business.im.bean;

/**
 * 保持呼叫的结果，code 为 3 时继续等待翻译
 */
public class KeepLiveBean {
    private int code;

    public int getCode() {
        return code;
    }
}
