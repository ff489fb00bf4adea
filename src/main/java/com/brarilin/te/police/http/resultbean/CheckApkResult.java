/*
 * Holds update-check data: the latest version, the matching compatible version, a download URL and
 * change notes, all Strings with getters only and no parent class. The version strings are not
 * parsed or compared here, so any ordering check is left to the caller.
 */
package com.brarilin.te.police.http.resultbean;

/**
 * des:检查更新的返回结果
 */

public class CheckApkResult{
    /***
     * 当前最新版本
     */
    private String currentVersion;

    /***
     * 对应的适配版本
     */
    private String adapterVersion;

    /***
     * 升级包下载的URL
     */
    private String downloadURL;

    /***
     * 新版本的功能更新内容说明
     */
    private String updateContent;

    /***
     * 当前最新版本
     */
    public String getCurrentVersion() {
        return currentVersion;
    }

    /***
     * App的适配版本
     */
    public String getAdapterVersion() {
        return adapterVersion;
    }

    /***
     * 升级包下载的URL
     */
    public String getDownloadURL() {
        return downloadURL;
    }


    /***
     * 新版本的功能更新内容说明
     */
    public String getUpdateContent() {
        return updateContent;
    }

}
