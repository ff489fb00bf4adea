/*
 * Static helpers for the app: they build request URLs with default parameters, read login,
 * language and region state from the TeApplication object, fetch user statistics and recommended
 * articles over Retrofit and RxJava, schedule JPush local coupon reminders and pick call-wait
 * backgrounds. Most helpers reach shared state by casting the application context to
 * TeApplication, and the statistics fetches store their results there before they notify the
 * caller's listener. Requests subscribe on the network scheduler and deliver on the Android main
 * thread, so listeners and toasts run on the UI thread. canCallTranslator reads the statistics
 * that getUserStaticsData stores and reports failure when none are stored.
 */
package com.brarilin.te.util;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.HttpUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.im.bean.ImJudgeHasOrderResultBean;
import com.brarilin.te.business.main.bean.NewUserStatiscticsBean;
import com.brarilin.te.business.main.bean.NewUserStatiscticsReslutBean;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.bean.LanguageBean;
import com.brarilin.te.common.bean.PushRecommendAritcalReusltBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.inter.CallTranslatorListener;
import com.brarilin.te.common.inter.NewUserStaticsDataListener;
import com.brarilin.te.common.inter.PushRecommendArticalListener;
import com.brarilin.te.common.inter.UserStaticsDataListener;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.constant.UrlConstant;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.interf.ApiClientListener;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.jivesoftware.smack.packet.Stanza;

public class TeUtil {
    /**
     * Retry counter shared by getUserStaticsData and getNewUserStaticsData, so retries of both
     * fetches draw on the same count; it is reset to 0 after a success or after the last failed
     * attempt.
     */
    private static int mAttemptTime = 0;
    /**
     * The two coupon reminders use distinct constant notification ids, one for the 7-day reminder
     * and one for the 12-day reminder.
     */
    private static final long register_coupon_7_notify_id = 300001;
    private static final long register_coupon_12_notify_id = 300002;

    /**
     * Builds a full request URL. With isDefaultParam the default parameters come first and the
     * caller's map is merged over them, so a caller key that is also a default key replaces the
     * default value; without it the caller's map is used as given, and a null map yields an empty
     * parameter string.
     */
    public static String formatUrl(Context context, String urlStr, HashMap<String, String> params, boolean isDefaultParam) {
        Map<String, String> param = null;
        if (isDefaultParam) {
            param = RetrofitUtlis.getDefaultParam(context);
            if (params != null) {
                param.putAll(params);
            }
        } else {
            param = params;
        }
        String paramStr = "";
        if (param != null) {
            paramStr = HttpUtil.getParams(param);
        }

        // 判断ur的最后一个字符是否是问号
        if (urlStr != null && urlStr.contains("http")) {
            if (urlStr.contains("?")) {
                // The end check looks for the full-width question mark; for any other URL that
                // already has a query, "&" plus the parameters is appended, so "path?a=1" with
                // parameters P becomes HOST + "path?a=1&" + P.
                if (urlStr.indexOf("？") == (urlStr.length() - 1)) {
                    urlStr += paramStr;
                } else {
                    urlStr += "&" + paramStr;
                }
            } else {
                if (!TextUtils.isEmpty(paramStr)) {
                    urlStr += "?" + paramStr;
                }
            }
        } else {
            if (urlStr.contains("?")) {
                if (urlStr.indexOf("？") == (urlStr.length() - 1)) {
                    urlStr = UrlConstant.HOST + urlStr + paramStr;
                } else {
                    urlStr = UrlConstant.HOST + urlStr + "&" + paramStr;
                }
            } else {
                // With no query and no parameters the path is only prefixed with HOST, so no
                // dangling "?" is added.
                if (TextUtils.isEmpty(paramStr)) {
                    urlStr = UrlConstant.HOST + urlStr;
                } else {
                    urlStr = UrlConstant.HOST + urlStr + "?" + paramStr;
                }
            }
        }

        return urlStr;
    }

    /**
     * 判断用户是否登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        TeApplication teApplication = (TeApplication) context.getApplicationContext();
        UserBean userBean = teApplication.getUserBean();
        return userBean != null && !TextUtils.isEmpty(userBean.getUserId());
    }

    /**
     * Matches any language tag that contains "zh", so regional variants such as "zh_TW" also count
     * as Chinese.
     */
    public static boolean appLanguageIsChinese(Context context) {
        TeApplication teApplication = getTeApplication(context);
        if (teApplication.getAppLanguage().contains("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear search of the application's language list; it returns the first name whose id
     * matches, or "" when there is none.
     */
    public static String lanNameById(Context context, String langId) {
        TeApplication teApplication = (TeApplication) context.getApplicationContext();
        ArrayList<LanguageBean> languageBeanArrayList = teApplication.getLanguageBeanArrayList();
        for (LanguageBean languageBean : languageBeanArrayList) {
            if (languageBean.getLangId().equals(langId)) {
                return languageBean.getLangName();
            }
        }
        return "";
    }

    /**
     * 根据语言名称获取语言id
     *
     * @param context
     * @param langName
     * @return
     */
    public static String lanIdByName(Context context, String langName) {
        TeApplication teApplication = (TeApplication) context.getApplicationContext();
        ArrayList<LanguageBean> languageBeanArrayList = teApplication.getLanguageBeanArrayList();
        for (LanguageBean languageBean : languageBeanArrayList) {
            if (languageBean.getLangName().equals(langName)) {
                return languageBean.getLangId();
            }
        }
        return "";
    }

    /**
     * 用户退出
     *
     * @param context
     */
    public static void loginOut(Context context) {
        //删除用户信息
        TeApplication teApplication = (TeApplication) context;
        teApplication.setUserBean(null);
        //删除静态信息
        teApplication.setUserStaticsInfo(null);
        PreferenceHelper.remove(context, "sp_app_config", "user_login_data_new");
        PreferenceHelper.remove(context, "sp_app_config", "user_data");
        //关闭IM连接
        ImManager.getIntance().imLoginOut();
    }

    public static TeApplication getTeApplication(Context context) {
        return ((TeApplication) context.getApplicationContext());
    }

    /**
     * timeText must hold two numeric placeholders, for minutes and then seconds; for example
     * 125000 ms gives 125 s, so minute 2 and second 5 are passed to String.format.
     */
    public static String switchHangupString(String timeText, long showTimeLong) {
        long second = showTimeLong / 1000;
        long minute = second / 60;
        second = second % 60;
        return String.format(timeText, minute, second);
    }


    /**
     * 通用文件下载
     *
     * @param url
     * @param path
     */
    public static void downFile(String url, String path) {
        File file = new File(path);
        //存在文件，不再创建
        if (file.exists() && file.length() > 0) {
            return;
        }
        OkHttpUtils.getOkHttp().fileDownPost(url, null, path, new OKFileCallBack() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void success() {
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * Fetches coin statistics from "v6/coin/statistics", stores them on TeApplication and then
     * calls the listener. A failure, whether a network error or a result other than 1, calls this
     * method again while mAttemptTime is below 3, so at most four requests are made before the
     * listener gets onFail.
     */
    public static void getUserStaticsData(Context context, UserStaticsDataListener userStaticsDataListener) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        Observable observable = RetrofitUtlis.getInstance().getTeServceRetrofit().getUserStatics("v6/coin/statistics", params);
        observable.subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<UserStaticsEntity>() {
                    @Override
                    public void onComplete() {
                    }

                    // Trace of a failing network: the counter goes 0 to 1, 1 to 2 and 2 to 3 with
                    // a new request each time; the fourth error finds 3, resets the counter to 0,
                    // reports onFail(-1, "") and shows the busy toast.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mAttemptTime < 3) {
                            //3次以内，重新尝试加载
                            mAttemptTime++;
                            TeUtil.getUserStaticsData(context, userStaticsDataListener);
                        } else {
                            mAttemptTime = 0;
                            if (userStaticsDataListener != null) {
                                userStaticsDataListener.onFail(-1, "");
                            }
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    }

                    @Override
                    public boolean doInBackground(UserStaticsEntity result) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull UserStaticsEntity userStaticsEntity) {
                        // Only result 1 counts as success. The data is stored on the application
                        // before the listener runs, so a listener that reads getUserStaticsInfo
                        // sees the new value.
                        if (userStaticsEntity.getResult() == 1) {
                            //获取数据成功
                            mAttemptTime = 0;
                            UserStaticsEntity.UserStaticsInfo userStaticsInfo = userStaticsEntity.getData();
                            TeApplication teApplication = getTeApplication(context);
                            teApplication.setUserStaticsInfo(userStaticsInfo);
                            if (userStaticsDataListener != null) {
                                userStaticsDataListener.onSuccess(userStaticsInfo);
                            }
                        } else {
                            if (mAttemptTime < 3) {
                                //3次以内，重新尝试加载
                                mAttemptTime++;
                                TeUtil.getUserStaticsData(context, userStaticsDataListener);
                            } else {
                                // After the retries are used up, the server message is passed to
                                // onFail with code 0 and shown as a toast, whereas network errors
                                // use code -1 and an empty message.
                                mAttemptTime = 0;
                                if (userStaticsDataListener != null) {
                                    userStaticsDataListener.onFail(0, userStaticsEntity.getMsg());
                                }
                                ToastUtil.showMessage(userStaticsEntity.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 获取新增静态数据
     *
     * @param context
     * @param newUserStaticsDataListener
     */
    public static void getNewUserStaticsData(Context context, NewUserStaticsDataListener newUserStaticsDataListener) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        Observable observable = RetrofitUtlis.getInstance().getTeServceRetrofit().getNewUserStatistics(params);
        observable.subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<NewUserStatiscticsReslutBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mAttemptTime < 3) {
                            //3次以内，重新尝试加载
                            mAttemptTime++;
                            TeUtil.getNewUserStaticsData(context, newUserStaticsDataListener);
                        } else {
                            mAttemptTime = 0;
                            if (newUserStaticsDataListener != null) {
                                newUserStaticsDataListener.onFail(-1, "");
                            }
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    }

                    @Override
                    public boolean doInBackground(NewUserStatiscticsReslutBean newUserStatiscticsReslutBean) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull NewUserStatiscticsReslutBean newUserStatiscticsReslutBean) {
                        if (newUserStatiscticsReslutBean.getResult() == 1) {
                            //获取数据成功
                            mAttemptTime = 0;
                            NewUserStatiscticsBean newUserStatiscticsBean = newUserStatiscticsReslutBean.getData();
                            TeApplication teApplication = getTeApplication(context);
                            teApplication.setNewUserStaticsInfo(newUserStatiscticsBean);
                            if (newUserStaticsDataListener != null) {
                                newUserStaticsDataListener.onSuccess(newUserStatiscticsBean);
                            }
                        } else {
                            if (mAttemptTime < 3) {
                                //3次以内，重新尝试加载
                                mAttemptTime++;
                                TeUtil.getNewUserStaticsData(context, newUserStaticsDataListener);
                            } else {
                                mAttemptTime = 0;
                                if (newUserStaticsDataListener != null) {
                                    newUserStaticsDataListener.onFail(0, newUserStatiscticsReslutBean.getMsg());
                                }
                                ToastUtil.showMessage(newUserStatiscticsReslutBean.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 从英、日、韩中随机返回一个语言id
     */
    public static String getMulLanId() {
        String[] lanIds = new String[]{"2", "3", "7"};
        Random random = new Random();
        int index = random.nextInt(3);
        return lanIds[index];
    }


    /**
     * Returns true unless the stored time falls on the same calendar day as now in the device's
     * time zone; a missing or non-positive value also returns true. This method only reads the key
     * and does not record a new time.
     */
    public static boolean judgeUpdateTips(Context context) {
        long lastTime = PreferenceHelper.readLong(context, "sp_app_config", "apk_updata_tips");
        if (lastTime > 0) {
            Date lastDate = new Date(lastTime);
            int lastDay = lastDate.getDate();//天
            int lastMonth = lastDate.getMonth();//月
            int lastYear = lastDate.getYear();//年
            Date nowDate = new Date(System.currentTimeMillis());
            int todayMDay = nowDate.getDate();
            int toMonth = nowDate.getMonth();
            int toYear = nowDate.getYear();
            // Year, month and day must all be equal to suppress the tip; a difference in any one
            // of them returns true.
            if (toYear == lastYear) {//同年
                if (toMonth == lastMonth) {//同月
                    if (todayMDay == lastDay) {//同日
                        return false;
                    } else {//日期不同，提示
                        return true;
                    }
                } else {//月份不同，提示
                    return true;
                }
            } else {//不同年，提示
                return true;
            }
        } else {//时间是第一次，提示
            return true;
        }
    }

    /**
     * 生成首冲优惠卷推送通知栏
     *
     * @param context
     * @param otherDay
     * @param couponNum
     */
    public static void creatRegistCouponLocalPush(Context context, int otherDay, String couponNum) {
        JPushLocalNotification registerCouponNotification = new JPushLocalNotification();
        if (otherDay < 7) {
            // couponNum fills the placeholder in the localized message; the title is the app name.
            String sendRegisterOderNotifacation_7_Message = String.format(context.getResources().getString(R.string.notification_register_order_coupon_7_day), couponNum);
            registerCouponNotification.setNotificationId(register_coupon_7_notify_id);
            registerCouponNotification.setContent(sendRegisterOderNotifacation_7_Message);
            registerCouponNotification.setTitle(context.getResources().getString(R.string.te_app_name));
            registerCouponNotification.setBroadcastTime(System.currentTimeMillis() + (7 - otherDay) * 24 * 60 * 60 * 1000);
            JPushInterface.addLocalNotification(context, registerCouponNotification);
        }

        if (otherDay < 12) {
            String sendRegisterOderNotifacation_12_Message = String.format(context.getResources().getString(R.string.notification_register_order_coupon_12_day), couponNum);
            JPushLocalNotification couponNotification = new JPushLocalNotification();
            couponNotification.setNotificationId(register_coupon_12_notify_id);
            couponNotification.setContent(sendRegisterOderNotifacation_12_Message);
            couponNotification.setTitle(context.getResources().getString(R.string.te_app_name));
            couponNotification.setBroadcastTime(System.currentTimeMillis() + (12 - otherDay) * 24 * 60 * 60 * 1000);
            JPushInterface.addLocalNotification(context, couponNotification);
        }
    }

    /**
     * Picks one of two call-wait backgrounds for the source language at random. Ids that are not
     * in the table fall back to the Chinese pair when the app language contains "zh" and to the
     * English pair otherwise; for example, id "8" in a "zh_CN" app uses the pair for "1".
     */
    public static int getIMBackgroup(Context context, String fromLangId) {
        Random random = new Random();
        HashMap<String, Integer[]> bgRes = new HashMap<>();
        bgRes.put("1", new Integer[]{R.drawable.im_call_wait_zh_1, R.drawable.im_call_wait_zh_2});
        bgRes.put("2", new Integer[]{R.drawable.im_call_wait_en_1, R.drawable.im_call_wait_en_2});
        bgRes.put("3", new Integer[]{R.drawable.im_call_wait_ri_1, R.drawable.im_call_wait_ri_2});
        bgRes.put("4", new Integer[]{R.drawable.im_call_wait_fa_1, R.drawable.im_call_wait_fa_2});
        bgRes.put("5", new Integer[]{R.drawable.im_call_wait_de_1, R.drawable.im_call_wait_de_2});
        bgRes.put("6", new Integer[]{R.drawable.im_call_wait_e_1, R.drawable.im_call_wait_e_2});
        bgRes.put("7", new Integer[]{R.drawable.im_call_wait_han_1, R.drawable.im_call_wait_han_2});
        bgRes.put("10", new Integer[]{R.drawable.im_call_wait_yida_1, R.drawable.im_call_wait_yida_2});
        bgRes.put("11", new Integer[]{R.drawable.im_call_wait_xiban_1, R.drawable.im_call_wait_xiban_2});
        bgRes.put("12", new Integer[]{R.drawable.im_call_wait_putao_1, R.drawable.im_call_wait_putao_2});
        bgRes.put("13", new Integer[]{R.drawable.im_call_wait_ala_1, R.drawable.im_call_wait_ala_2});
        bgRes.put("20", new Integer[]{R.drawable.im_call_wait_tai_1, R.drawable.im_call_wait_tai_2});
        Integer backgroupIds[];
        if (bgRes.containsKey(fromLangId)) {
            backgroupIds = bgRes.get(fromLangId);
        } else {
            TeApplication teApplication = getTeApplication(context);
            if (teApplication.getAppLanguage().contains("zh")) {
                backgroupIds = bgRes.get("1");
            } else {
                backgroupIds = bgRes.get("2");
            }
        }

        // nextInt(2) selects index 0 or 1 of the two-element pair, so every table entry must hold
        // exactly two drawables.
        int index = random.nextInt(2);
        int backId = backgroupIds[index];
        //存储最后一张背景
        PreferenceHelper.write(context, "sp_app_config", "last_callwait_bg_id", backId);
        return backId;
    }

    /**
     * True only when the stored call count is exactly 3 or exactly 10, so the prompt appears at
     * those two counts; a missing value reads as 0 and returns false.
     */
    public static boolean judgeShowAppEvaluate(Context context) {
        int callTotalTime = PreferenceHelper.readInt(context, "sp_app_config", "total_call_time", 0);
        if (callTotalTime == 3 || callTotalTime == 10) {
            return true;
        }
        return false;
    }

    /**
     * The country name must equal the Chinese name for China, and the current province must not be
     * in the excluded list. That list is a JSON string array from the config; when that string is
     * null Gson returns null, no province is excluded, and any province inside China gives true.
     */
    public static boolean isItmainlandChina(Context context) {
        String currentCountryName = getTeApplication(context).getCurrentCountry();
        String province = getTeApplication(context).getProvince();
        String jsonProvince = getTeApplication(context).getConfigDataBean().getExcludeProvince();
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<String> provinces = gson.fromJson(jsonProvince, listType);
        if ("中国".equals(currentCountryName)) {
            if (provinces != null) {
                for (String s : provinces) {
                    if (s.equals(province)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the statistics fetches, this request is made once without retry; the listener is
     * called without a null check, so it must be non-null. Both a network error and a result other
     * than 1 call onFail.
     */
    public static void getPushRecommendArtical(Context context, final PushRecommendArticalListener pushRecommendArticalListener) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        Observable observable = RetrofitUtlis.getInstance().getTeServceRetrofit().getPushRecommendArticals(params);
        observable.subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<PushRecommendAritcalReusltBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        pushRecommendArticalListener.onFail();
                    }

                    @Override
                    public boolean doInBackground(PushRecommendAritcalReusltBean newUserStatiscticsReslutBean) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull PushRecommendAritcalReusltBean newUserStatiscticsReslutBean) {
                        if (newUserStatiscticsReslutBean.getResult() == 1) {
                            pushRecommendArticalListener.onSuccess(newUserStatiscticsReslutBean.getData());
                        } else {
                            pushRecommendArticalListener.onFail();
                        }
                    }
                });
    }

    /**
     * Posts the plain string "exception_hangup" on the default EventBus, so only subscribers that
     * receive String events get it.
     */
    public static void sendExceptionHangup() {
        EventBus.getDefault().post("exception_hangup");
    }

    /**
     * Gates a call on the cached statistics: text-type orders, meaning any type other than Voice,
     * need positive text time, while Voice needs positive call time. A zero or negative balance
     * reports onPackageInsufficient without a network call; otherwise the pending-callback check
     * decides, and missing statistics report onFail with a busy toast.
     */
    public static void canCallTranslator(Context context, OrderType orderType, final CallTranslatorListener callTranslatorListener) {
        TeApplication teApplication = getTeApplication(context);
        UserStaticsEntity.UserStaticsInfo userStaticsInfo = teApplication.getUserStaticsInfo();
        if (userStaticsInfo != null) {
            if (orderType != OrderType.Voice) {
                if (userStaticsInfo.getTextTime() <= 0) {
                    callTranslatorListener.onPackageInsufficient();
                    return;
                }
                checkPendingCallback(context, orderType, callTranslatorListener);
            } else {
                if (userStaticsInfo.getTime() <= 0) {
                    callTranslatorListener.onPackageInsufficient();
                    return;
                }
                checkPendingCallback(context, orderType, callTranslatorListener);
            }
        } else {
            callTranslatorListener.onFail();
            ToastUtil.showMessage(R.string.common_net_busy);
        }
    }

    /**
     * Asks the server through IolManager whether the user has a pending callback and parses the
     * JSON reply. When the result is 1, a hasCallBack of "1" calls onHasOrder and any other value
     * calls onSuccess; another result calls onFail and shows the server message.
     */
    private static void checkPendingCallback(Context context, OrderType orderType, final CallTranslatorListener callTranslatorListener) {
        IolManager.getInstance().checkUserCallback(new ApiClientListener() {
            @Override
            public void successDo(String data, int requstId) {
                Gson gson = new Gson();
                ImJudgeHasOrderResultBean judgeResultBean = gson.fromJson(data, ImJudgeHasOrderResultBean.class);
                if (judgeResultBean.getResult() == 1) {
                    //判断成功
                    if ("1".equals(judgeResultBean.getData().getHasCallBack())) {
                        callTranslatorListener.onHasOrder();
                    } else {
                        callTranslatorListener.onSuccess();
                    }
                } else {
                    callTranslatorListener.onFail();
                    ToastUtil.showMessage(judgeResultBean.getMsg());
                }
            }

            // This overload, which carries a Stanza, is empty, so a reply delivered through it
            // reaches no listener method.
            @Override
            public void successDo(String data, int requstId, Stanza answer) {

            }

            @Override
            public void errorDo() {
                callTranslatorListener.onFail();
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });
    }

    /**
     * 根据语言id获取语言的中文名称
     *
     * @param langId
     * @return
     */
    public static String getNationalAbbreviationByLanId(String langId) {
        HashMap<String, String> nationalAbbreviation = new HashMap<>();
        nationalAbbreviation.put("1", "中文");
        nationalAbbreviation.put("2", "英语");
        nationalAbbreviation.put("3", "日语 ");
        nationalAbbreviation.put("4", "法语");
        nationalAbbreviation.put("5", "德语");
        nationalAbbreviation.put("6", "俄语");
        nationalAbbreviation.put("7", "韩语");
        nationalAbbreviation.put("10", "阿拉伯语");
        nationalAbbreviation.put("11", "西班牙语");
        nationalAbbreviation.put("12", "葡萄牙语");
        nationalAbbreviation.put("13", "意大利语");
        nationalAbbreviation.put("20", "泰语");
        nationalAbbreviation.put("21", "越南语");
        if (nationalAbbreviation.containsKey(langId)) {
            return nationalAbbreviation.get(langId);
        } else {
            return "";
        }
    }
}
