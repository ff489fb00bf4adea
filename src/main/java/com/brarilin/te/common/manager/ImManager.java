/*
 * Process-wide singleton that connects the app to the IolManager IM service. imLogin logs in with
 * a key only when no session exists, wiring call-tips, incoming-message, kick-out and login-result
 * listeners; imLoginOut ends the session. The kick-out listener clears the current user and opens
 * the offline screen. listenerTransalatorRecall stores each recall callback as a bean on the
 * application object. The listeners keep the Context passed to imLogin or
 * listenerTransalatorRecall.
 */
package com.brarilin.te.common.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.offline.OfflineActivity;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.data.bean.SensitiveWord;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.CallbackListener;
import com.te.iol8.telibrary.interf.IolInComingMessageLister;
import com.te.iol8.telibrary.interf.IolKickOutListener;
import com.te.iol8.telibrary.interf.TipsMessageInterface;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONObject;

/**
 * des 用于im事件操作
 */

public class ImManager {
    private static ImManager sImManager;
    private Handler mHandler;

    private ImManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists. The second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static ImManager getIntance() {
        if (sImManager == null) {
            synchronized (ImManager.class) {
                if (sImManager == null) {
                    sImManager = new ImManager();
                }
            }
        }

        return sImManager;
    }

    /**
     * im login
     */

    public void imLogin(final Context context, String transKey) {
        // When IolManager already reports a login, the whole call is skipped. Repeated calls
        // therefore do not hand a second set of listeners to iolLogin.
        if (!IolManager.getInstance().isLogin()) {
            // 登录
            IolManager.getInstance().iolLogin(transKey, new TipsMessageInterface() {
                @Override
                public void sendFlowIdToTransner(Message message) {

                }

                @Override
                public void transaltorAcceptedOrder(Message message) {
                    // 接单成功
                    TLog.e("登录：" + "transaltorAcceptedOrder");

                }

                @Override
                public void Iam30sTimeOut() {
                    // 呼叫超时

                }

                @Override
                public void IkillTheApp() {

                }

                @Override
                public void builldCallLineError() {

                }

                @Override
                public void collectTransOnLine(Message message) {

                }

                @Override
                public void finishabNormalCall(ImEnum.FinshType type) {
                    // 挂断

                }

                @Override
                public void hangupCallByEX(Message message) {

                }

                @Override
                public void iHungUpTheCall() {

                }

                @Override
                public void isSupportVoice(Message message) {

                }


                @Override
                public void orderMsg(Message message) {

                }

                @Override
                public void timeoutStartCancel() {

                }

                @Override
                public void transerIsCallingTheUser(Message message) {

                }

                @Override
                public void transnerInfoJsonStr(Message message) {

                }
            }, new IolInComingMessageLister() {
                @Override
                public void onEvent(Message message, ArrayList<SensitiveWord> sensitiveWord) {
                    // 不做任何处理

                }
            }, new MyIolKickOutListener(context), new MyApiClientListener(context));
        }

    }

    /**
     * im 退出
     */

    public void imLoginOut() {
        // Calls logout without checking isLogin, so a later imLogin sees no session and logs in
        // again.
        IolManager.getInstance().logout();
    }


    /**
     * Receives the outcome of iolLogin and only logs it; the three-argument successDo does
     * nothing.
     */
    private class MyApiClientListener implements ApiClientListener {
        private Context mContext;

        public MyApiClientListener(Context context) {
            this.mContext = context;

        }

        @Override
        public void successDo(String result, int type, Stanza stanza) {

        }

        @Override
        public void successDo(String result, int type) {

            TLog.e("光谷翻译官登录成功" + result);

        }

        @Override
        public void errorDo() {
            TLog.e("光谷翻译官登录失败");
        }
    }

    /**
     * 下线
     */

    private class MyIolKickOutListener implements IolKickOutListener {
        private Context mContext;

        public MyIolKickOutListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onEvent() {
            TeApplication application = TeUtil.getTeApplication(mContext);
            if (application.getUserBean() != null) {
                // 下线
                EventBus.getDefault().post("other_logined");
                if (!TextUtils.isEmpty(application.getUserBean().getUserId())) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_kick_out", application.getUserBean().getUserId());
                    // Once the user is cleared, a repeated kick-out event finds no user and does
                    // nothing.
                    application.setUserBean(null);
                    Intent intent = new Intent(mContext, OfflineActivity.class);
                    // mContext need not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            }


        }
    }

    /**
     * im 用于监听翻译召回
     */

    public void listenerTransalatorRecall(final Context context) {
        // Every callback parses the JSON with Gson into a TranslatorInfoBean and overwrites the
        // bean held by the application, so only the latest recall is kept.
        IolManager.getInstance().addCallbackListener(new CallbackListener() {
            @Override
            public void callbackInfo(JSONObject jsonObject, String s) {

                TranslatorInfoBean bean = new Gson().fromJson(jsonObject.toString(), TranslatorInfoBean.class);
                TeUtil.getTeApplication(context).setTranslatorRecallBean(bean);

            }
        });
    }
}
