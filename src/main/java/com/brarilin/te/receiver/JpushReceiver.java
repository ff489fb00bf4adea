/*
 * Turns push broadcasts into navigation inside the app. onReceive drops every broadcast while the
 * IM screen is open, logs the others, and hands the JSON extra to pareseJson only when the user
 * has tapped a notification. pareseJson reads the "type" key and runs the matching branch. Most
 * branches open their screen at once when a main screen is already running, and some send
 * logged-out users to login first. Otherwise a branch stores the collected PushInfo in
 * TeApplication and restarts the app through the splash screen. Because startApp uses the mContext
 * field, onReceive must set that field before any parsing happens.
 */
package com.brarilin.te.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brarilin.framework.manager.AppManager;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.mypackage.domain.ShopUsecase;
import com.brarilin.te.business.mypackage.view.activity.PackageActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.business.newmain.view.NewMainActivity;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.business.shake.view.ShakeActivity;
import com.brarilin.te.business.splash.SplashActivity;
import com.brarilin.te.common.bean.PushInfo;
import com.brarilin.te.util.TeUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 极光推送接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Each of these is assigned inside pareseJson before it is read there, so no value from an
     * earlier broadcast affects how a later one is handled.
     */
    private String type;
    private String srcLangId;
    private String tarLangId;
    private String translatorId;
    private String url;
    private String enGoodsId;
    private String goodsId;
    private String payUrl;
    /**
     * Set at the start of every onReceive call. startApp has no context parameter of its own and
     * reads it from here.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;

        // Any broadcast, whether a registration, a message or a tapped notification, is ignored
        // while the IM screen is open, so tapping a push at that time opens nothing.
        if (AppManager.getInstance().isActivityRunning(IMActivity.class.getCanonicalName())) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // This is the custom JSON payload of the push. pareseJson returns at once when it is null
        // or empty.
        String result = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i(TAG, "result : " + result);
        // The action is compared with each known value in turn. Only the opened-notification case
        // leads to any navigation; the other cases just read or log values.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG, "收到了自定义消息：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG, "收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i(TAG, "用户点击打开了通知");
            // Passes the context just stored, so the parameter and the field refer to the same
            // object throughout the parse.
            pareseJson(mContext, result);
        }
    }

    /**
     * Whether the app runs: its main screen (SecondMainActivity, where the launcher leads, or
     * NewMainActivity) is open.
     */
    private boolean isMainRunning() {
        return AppManager.getInstance().isActivityRunning(NewMainActivity.class.getCanonicalName())
                || AppManager.getInstance().isActivityRunning(SecondMainActivity.class.getCanonicalName());
    }

    /**
     * 保存推送信息并从启动页打开应用
     */
    private void startApp(PushInfo info) {
        // The push is stored before the splash screen is started, so the value is already set when
        // that screen begins running.
        TeApplication.setPushInfo(info);
        Intent intent = new Intent(mContext, SplashActivity.class);
        // A broadcast receiver's context is not an Activity, and Android requires this flag to
        // start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Maps a push "type" onto a screen. Each branch opens the target directly when a main screen
     * is already running; otherwise it stores the push and restarts the app from the splash
     * screen.
     */
    private void pareseJson(Context mContext, String result) {
        // A null or empty payload returns without opening anything.
        if (TextUtils.isEmpty(result))
            return;
        PushInfo info = new PushInfo();
        try {
            JSONObject json = new JSONObject(result);
            // When "type" is absent, type becomes "". That empty type matches none of the named
            // branches and only reaches the startApp branch at the end.
            if (json.has("type")) {
                type = json.getString("type");
                info.setType(json.getString("type"));
            } else {
                type = "";
            }
            // getString throws when goodsId or payUrl is missing; the catch below swallows the
            // error, so no order lookup happens. This branch neither stores info in TeApplication
            // nor starts a screen itself.
            if (type.equals("gotoPay")) {
                goodsId = json.getString("goodsId");
                // Example: the app language is "en" and the payload holds goodsId "12" and
                // enGoodsId "34", so goodsId becomes "34". For a language containing "zh", it
                // stays "12".
                if (!TeUtil.getTeApplication(mContext).getAppLanguage().contains("zh") && json.has("enGoodsId")) {
                    goodsId = json.getString("enGoodsId");
                }
                payUrl = json.getString("payUrl");
                info.setGoodsId(goodsId);
                info.setPayUrl(payUrl);
                ShopUsecase.getInstance().getGoodsOrderId(goodsId, payUrl);
            }
            // These are separate ifs rather than else-ifs, but each compares type with a different
            // literal, so at most one named branch runs. An unknown type falls through all of them
            // and does nothing.
            if (type.equals("gotoShake")) {
                if (isMainRunning()) {
                    //摇一摇
                    if (TeUtil.isLogin(mContext)) {
                        Intent intent = new Intent(mContext, ShakeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    startApp(info);
                }
            }

            if (type.equals("gotoCallPackage")) {
                if (isMainRunning()) {
                    //套餐列表
                    if (TeUtil.isLogin(mContext)) {
                        Intent intent = new Intent(mContext, PackageActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    startApp(info);
                }
            }

            if (type.equals("gotoCall")) {
                //呼叫翻译官
                srcLangId = json.getString("srcLangId");
                tarLangId = json.getString("tarLangId");
                translatorId = json.getString("translatorId");
                info.setSrcLangId(srcLangId);
                info.setTarLangId(tarLangId);
                info.setTranslatorId(translatorId);
                // The info is stored before the running check, so it is already set whether the
                // main screen is reopened, login is shown, or the splash screen restarts the app.
                TeApplication.setPushInfo(info);
                if (isMainRunning()) {
                    if (TeUtil.isLogin(mContext)) {
                        Intent intent = new Intent(mContext, NewMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        // The string event is posted right after the request to start the main
                        // screen, so it reaches whatever subscribers for String events are
                        // registered at that moment.
                        EventBus.getDefault().post("handle_jpush");
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else {
                    startApp(info);
                }
            }
            if (type.equals("gotoDiscover")) {
                //发现
                TeApplication.setPushInfo(info);
                if (isMainRunning()) {
                    Intent intent = new Intent(mContext, NewMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    EventBus.getDefault().post("handle_jpush");

                } else {
                    startApp(info);
                }
            }
            if (type.equals("gotoPackageMall")) {
                //套餐商城
                url = json.getString("url");
                // The raw url from the payload is replaced by TeUtil.formatUrl's result, and that
                // result is used both for the direct launch and for the stored info.
                url = TeUtil.formatUrl(mContext, url, null, true);
                info.setUrl(url);
                if (isMainRunning()) {

                    Bundle data = new Bundle();
                    data.putString("web_url", url);
                    Intent intent = new Intent(mContext, PackageWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The address travels inside a nested Bundle under the "bundle" extra with the
                    // key "web_url". The web-view screens in the following branches receive it the
                    // same way, and those branches differ only in the activity they start.
                    intent.putExtra("bundle", data);
                    mContext.startActivity(intent);
                } else {
                    startApp(info);
                }
            }
            if (type.equals("gotoArticle")) {
                //文章
                url = json.getString("url");
                url = TeUtil.formatUrl(mContext, url, null, true);
                info.setUrl(url);
                if (isMainRunning()) {

                    Bundle data = new Bundle();
                    data.putString("web_url", url);
                    Intent intent = new Intent(mContext, ArticleWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundle", data);
                    mContext.startActivity(intent);
                } else {
                    startApp(info);
                }
            }

            if (type.equals("openWebView")) {
                //网页
                url = json.getString("url");
                url = TeUtil.formatUrl(mContext, url, null, true);
                info.setUrl(url);
                if (isMainRunning()) {
                    Bundle data = new Bundle();
                    data.putString("web_url", url);
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundle", data);
                    mContext.startActivity(intent);
                } else {
                    startApp(info);
                }
            }
            // Also catches a payload without a type, which just reopens the app through the splash
            // screen with whatever info was collected.
            if (type.equals("startApp") || TextUtils.isEmpty(type)) {
                startApp(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
