/*
 * Application subclass that holds process-wide state: location, language lists, server config, the
 * user, translator recall data, statistics and UI flags. Each value is exposed through a plain
 * getter and setter, with no validation or synchronization. Every field starts as null, false or
 * zero, except the country "中国", the channel "官网" and an empty red-point map, so readers must
 * handle unset values until other code fills them. onCreate runs the base setup, AndroidContext,
 * AppConfig and the keep-alive service in that order, then clears JPush local notifications. The
 * push info is static, so it is shared across the process without an Application reference.
 */
package com.brarilin.te;

import cn.jpush.android.api.JPushInterface;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.main.bean.NewUserStatiscticsBean;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.te.common.bean.LanguageBean;
import com.brarilin.te.common.bean.LanguageIdSupportLans;
import com.brarilin.te.common.bean.PushInfo;
import com.brarilin.te.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 程序入口
 */

public class TeApplication extends BaseApplication {
    //当前国家
    private String mCurrentCountry = "中国";
    /**
     * Null until setLanguageBeanArrayList is called. The getter returns this same list object, so
     * a change made by one caller is seen by every other.
     */
    private  ArrayList<LanguageBean> mLanguageBeanArrayList;
    private  ArrayList<LanguageIdSupportLans> mLanguageIdSupportLansArrayList;
    private  ConfigDataBean mConfigDataBean;
    private  String mCurrentCity ;
    private  String mProvince;
    /**
     * Stays 0 until setMainCall stores a value; nothing here reads it or changes it otherwise.
     */
    private  long mMainCall;


    private UserBean mUserBean;
    /**
     * The only static state here. It is read and written through static methods, so code without a
     * TeApplication instance can reach it.
     */
    private static PushInfo mPushInfo;
    private boolean mIsShowAppEvaluate ;
    private String channelName = "官网";
    private NewUserStatiscticsBean mNewUserStaticsInfo;
    /**
     * setRedPointHashMap replaces the whole map, so a map obtained earlier from getRedPointHashMap
     * will not see entries put into the new one.
     */
    private HashMap<String, Boolean>  mRedPointHashMap = new HashMap<>();
    public boolean isUserEvalute() {
        return mUserEvalute;
    }

    public void setUserEvalute(boolean userEvalute) {
        mUserEvalute = userEvalute;
    }

    /**
     * Declared after its accessors, which Java allows; it starts as false.
     */
    private boolean mUserEvalute;


    public HashMap<String, Boolean> getRedPointHashMap() {
        return mRedPointHashMap;
    }

    public void setRedPointHashMap(HashMap<String, Boolean> redPointHashMap) {
        mRedPointHashMap = redPointHashMap;
    }

    public boolean isAddShakeTime() {
        return mIsAddShakeTime;
    }

    public void setAddShakeTime(boolean addShakeTime) {
        mIsAddShakeTime = addShakeTime;
    }

    /**
     * Starts as false, like mUserEvalute, until setAddShakeTime is called.
     */
    private boolean mIsAddShakeTime;
    private TranslatorInfoBean mTranslatorRecallBean;
    private UserStaticsEntity.UserStaticsInfo mUserStaticsInfo;

    public UserStaticsEntity.UserStaticsInfo getUserStaticsInfo() {
        return mUserStaticsInfo;
    }

    public void setUserStaticsInfo(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
        mUserStaticsInfo = userStaticsInfo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }






    public void setTranslatorRecallBean(TranslatorInfoBean recallBean) {
        mTranslatorRecallBean = recallBean;
    }


    public TranslatorInfoBean getTranslatorRecallBean() {
        return mTranslatorRecallBean;
    }

    public long getMainCall() {
        return mMainCall;
    }

    public void setMainCall(long mainCall) {
        this.mMainCall = mainCall;
    }

    public String getCurrentCity() {
        return mCurrentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.mCurrentCity = currentCity;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public ArrayList<LanguageIdSupportLans> getLanguageIdSupportLansArrayList() {
        return mLanguageIdSupportLansArrayList;
    }

    public void setLanguageIdSupportLansArrayList(ArrayList<LanguageIdSupportLans> languageIdSupportLansArrayList) {
        this.mLanguageIdSupportLansArrayList = languageIdSupportLansArrayList;
    }

    public ArrayList<LanguageBean> getLanguageBeanArrayList() {
        return mLanguageBeanArrayList;
    }

    public void setLanguageBeanArrayList(ArrayList<LanguageBean> languageBeanArrayList) {
        this.mLanguageBeanArrayList = languageBeanArrayList;
    }

    public ConfigDataBean getConfigDataBean() {
        return mConfigDataBean;
    }

    public void setConfigDataBean(ConfigDataBean configDataBean) {
        this.mConfigDataBean = configDataBean;
    }

    public String getCurrentCountry() {
        return mCurrentCountry;
    }

    public void setCurrentCountry(String currentCountry) {
        this.mCurrentCountry = currentCountry;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        this.mUserBean = userBean;
    }

    public static PushInfo getPushInfo() {
        return mPushInfo;
    }

    public static void setPushInfo(PushInfo pushInfo) {
        mPushInfo = pushInfo;
    }

    public boolean isShowAppEvaluate() {
        return mIsShowAppEvaluate;
    }

    public void setShowAppEvaluate(boolean showAppEvaluate) {
        mIsShowAppEvaluate = showAppEvaluate;
    }

    private static final int NOTIFY_ID_15 = 1015;
    private static final int NOTIFY_ID_7 = 1007;
    private static final int NOTIFY_ID_3 = 1003;

    public void setNewUserStaticsInfo(NewUserStatiscticsBean newUserStatiscticsInfo) {
        mNewUserStaticsInfo = newUserStatiscticsInfo;
    }

    @Override
    public void onCreate() {
        // Runs first, so the base application finishes its own setup before the app-level steps
        // below use this context.
        super.onCreate();
        AndroidContext.initialize(this);
        // Called after AndroidContext.initialize, so that context is already set when AppConfig
        // initializes.
        AppConfig.getInstance().initApp(this);
        Utils.openKeepLiveService(this);
        createJpNotify();


    }



    private void createJpNotify() {
        // Uses JPush to clear the local notifications it has scheduled, through the application
        // context, and runs on every process start.
        JPushInterface.clearLocalNotifications(getApplicationContext());
    }


}
