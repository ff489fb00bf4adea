/*
 * Mutable holder for a set of configuration values, each a private field with a plain getter and
 * setter pair and no checks. Setters store any value as given, including null, and fields never
 * set stay null for Strings and 0 for ints. Several String fields come in pairs where one name
 * carries an En prefix or suffix, and each member of a pair is stored on its own.
 */
package com.brarilin.te.common.ServiceConfigBean;

public class ConfigDataBean {
    /**
     * excludeProvince is kept as a single String; any structure inside it is not parsed here.
     */
    private String excludeProvince;
    private String appPush;
    /**
     * Both coin amounts, firstCallCoin and bindPhoneCoin, are ints that read as 0 when never set.
     */
    private int firstCallCoin;
    /**
     * shareCoinTagContentEn and shareCoinTagContent are separate fields; setting one never changes
     * the other.
     */
    private String shareCoinTagContentEn;
    private String shareApp;
    private String shareCoinTagContent;
    /**
     * feedbackOnOff is an int, so an unset value reads as 0 rather than null.
     */
    private int feedbackOnOff;
    /**
     * serverList is held as raw text; no splitting or parsing happens in this class.
     */
    private String serverList;
    private int bindPhoneCoin;
    private String callWaitTips;
    /**
     * zhLanguageName and enLanguageName are plain Strings, not the ZhLanguageNameBean or
     * EnLanguageNameBean types.
     */
    private String zhLanguageName;
    /**
     * accountCenterAD, newUserAD, firstBuyAD and feedbackAD each have an En-prefixed twin declared
     * below; each getter returns exactly what its matching setter stored.
     */
    private String accountCenterAD;
    private String newUserAD;
    private String enLanguageName;
    private String firstBuyAD;
    private String enAccountCenterAD;
    private String enNewUserAD;
    private String enFirstBuyAD;
    private String feedbackAD;
    private String enFeedbackAD;

    public String getExcludeProvince() {
        return excludeProvince;
    }

    public void setExcludeProvince(String excludeProvince) {
        this.excludeProvince = excludeProvince;
    }

    public String getAppPush() {
        return appPush;
    }

    public void setAppPush(String appPush) {
        this.appPush = appPush;
    }

    public int getFirstCallCoin() {
        return firstCallCoin;
    }

    public void setFirstCallCoin(int firstCallCoin) {
        this.firstCallCoin = firstCallCoin;
    }

    public String getShareCoinTagContentEn() {
        return shareCoinTagContentEn;
    }

    public void setShareCoinTagContentEn(String shareCoinTagContentEn) {
        this.shareCoinTagContentEn = shareCoinTagContentEn;
    }

    public String getShareApp() {
        return shareApp;
    }

    public void setShareApp(String shareApp) {
        this.shareApp = shareApp;
    }

    public String getShareCoinTagContent() {
        return shareCoinTagContent;
    }

    public void setShareCoinTagContent(String shareCoinTagContent) {
        this.shareCoinTagContent = shareCoinTagContent;
    }

    public int getFeedbackOnOff() {
        return feedbackOnOff;
    }

    public void setFeedbackOnOff(int feedbackOnOff) {
        this.feedbackOnOff = feedbackOnOff;
    }

    public String getServerList() {
        return serverList;
    }

    public void setServerList(String serverList) {
        this.serverList = serverList;
    }

    public int getBindPhoneCoin() {
        return bindPhoneCoin;
    }

    public void setBindPhoneCoin(int bindPhoneCoin) {
        this.bindPhoneCoin = bindPhoneCoin;
    }

    public String getCallWaitTips() {
        return callWaitTips;
    }

    public void setCallWaitTips(String callWaitTips) {
        this.callWaitTips = callWaitTips;
    }

    public String getZhLanguageName() {
        return zhLanguageName;
    }

    public void setZhLanguageName(String zhLanguageName) {
        this.zhLanguageName = zhLanguageName;
    }

    public String getAccountCenterAD() {
        return accountCenterAD;
    }

    public void setAccountCenterAD(String accountCenterAD) {
        this.accountCenterAD = accountCenterAD;
    }

    public String getNewUserAD() {
        return newUserAD;
    }

    public void setNewUserAD(String newUserAD) {
        this.newUserAD = newUserAD;
    }

    public String getEnLanguageName() {
        return enLanguageName;
    }

    public void setEnLanguageName(String enLanguageName) {
        this.enLanguageName = enLanguageName;
    }

    public String getFirstBuyAD() {
        return firstBuyAD;
    }

    public void setFirstBuyAD(String firstBuyAD) {
        this.firstBuyAD = firstBuyAD;
    }

    public String getEnAccountCenterAD() {
        return enAccountCenterAD;
    }

    public void setEnAccountCenterAD(String enAccountCenterAD) {
        this.enAccountCenterAD = enAccountCenterAD;
    }

    public String getEnNewUserAD() {
        return enNewUserAD;
    }

    public void setEnNewUserAD(String enNewUserAD) {
        this.enNewUserAD = enNewUserAD;
    }

    public String getEnFirstBuyAD() {
        return enFirstBuyAD;
    }

    public void setEnFirstBuyAD(String enFirstBuyAD) {
        this.enFirstBuyAD = enFirstBuyAD;
    }

    public String getFeedbackAD() {
        return feedbackAD;
    }

    public void setFeedbackAD(String feedbackAD) {
        this.feedbackAD = feedbackAD;
    }

    public String getEnFeedbackAD() {
        return enFeedbackAD;
    }

    public void setEnFeedbackAD(String enFeedbackAD) {
        this.enFeedbackAD = enFeedbackAD;
    }
}
