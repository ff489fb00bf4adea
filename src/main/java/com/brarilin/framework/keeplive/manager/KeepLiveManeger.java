/*
 * Gives out one lazily built shared instance: getKeepLiveManager checks for null, then checks
 * again while holding the class lock, so only the first caller constructs it.
 */
package com.brarilin.framework.keeplive.manager;

/**
 * <pre>
 *     desc  : 保活管理类
 * </pre>
 */
public class KeepLiveManeger {

    private static KeepLiveManeger mKeepLiveManeger = null;

    private KeepLiveManeger() {

    }

    public static KeepLiveManeger getKeepLiveManager() {
        if (mKeepLiveManeger == null) {
            synchronized (KeepLiveManeger.class) {
                if (mKeepLiveManeger == null) {
                    mKeepLiveManeger = new KeepLiveManeger();
                }
            }
        }
        return mKeepLiveManeger;
    }

    public void startKeepLiveActivity() {

    }


    public void finishKeepLiveActivity() {

    }

    public void startKeepLiveService() {

    }
}
