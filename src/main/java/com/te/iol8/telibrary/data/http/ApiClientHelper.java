/*
 * Wraps the SDK's calls to its backend: login, SDK start-up, placing, re-placing and hanging up
 * calls, order and state updates, keep-alive and ready signals, sensitive-word checks, error
 * reports and file uploads. Almost every request method follows one path. It starts from
 * RetrofitUtlis.getDefaultParam, adds its own fields, appends an MD5 "sign" computed over the map
 * as it stands, enqueues an asynchronous Retrofit call and hands the outcome to a listener.
 * Several callbacks also write shared static state that later requests read, such as the flow id
 * and translator id in IolManager, countryId and linkType in IolConfig, and the Agora keys and
 * isDialogue flag. Uploads skip Retrofit and write a hand-built multipart POST on a background
 * thread.
 */
package com.te.iol8.telibrary.data.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.te.iol8.telibrary.base.APIConfig;
import com.te.iol8.telibrary.cons.FileType;
import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.core.AgoraManager;
import com.te.iol8.telibrary.core.ConnectionManager;
import com.te.iol8.telibrary.core.IolConfig;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.data.bean.CallEntity;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.data.bean.IpEntity;
import com.te.iol8.telibrary.data.bean.TwilioTokenEntity;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.ApiProgressListener;
import com.te.iol8.telibrary.interf.CallListener;
import com.te.iol8.telibrary.interf.IolHangupCallListener;
import com.te.iol8.telibrary.interf.LoginListener;
import com.te.iol8.telibrary.interf.TwilioTokenListener;
import com.te.iol8.telibrary.utils.SignUtils;
import com.te.iol8.telibrary.utils.TLog;
import com.te.iol8.telibrary.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide singleton; obtain it through getInstance, since the constructor is private.
 */
public class ApiClientHelper {


    public static String FIRSTPARTTHENFULL = "FirstPartThenFull";
    public static String FULLTIME = "FullTime";
    public static String SPECIFYTRANSLATOR = "SpecifyTranslator";
    public static String USERTYPECONSUMER = "Consumer";
    public static String USERTYPETRANSLATOR = "Translator";
    //接口调用成功的code为200
    private int successCode = 200;
    /**
     * Lazily created shared instance, set once inside the synchronized block of getInstance.
     */
    private static ApiClientHelper instance;
    private Context mContext;
    /**
     * Set when call() sends its request and cleared in each of its callbacks, so only one call
     * request is in flight at a time.
     */
    boolean isCalling = false;

    /**
     * Runs only once, on the first getInstance. It takes its context from IolManager, so
     * IolManager must already hold a context, and it initializes APIConfig and the Retrofit client
     * before any request method can use them.
     */
    private ApiClientHelper() {
        mContext = IolManager.getContext();
        APIConfig.init();
        RetrofitUtlis.getInstance().initRetrofit();
    }

    /**
     * Has no effect; the helper takes its context from IolManager.getContext() in the constructor,
     * not from this argument.
     */
    public static void init(Context context) {

    }

    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing it.
     */
    public static ApiClientHelper getInstance() {
        if (instance != null) return instance;
        synchronized (ApiClientHelper.class) {
            if (instance != null) return instance;
            instance = new ApiClientHelper();
        }
        return instance;
    }

    /**
     * 用户登陆
     *
     * @param userName     用户名
     * @param userPassword 用户密码
     * @param listener     回调
     */
    public void login(String userName, String userPassword, final ApiClientListener listener) {

        // The password is sent as its MD5 hash, never as plain text, and this request neither uses
        // the default parameters nor adds a sign.
        String password = Utils.MD5(userPassword);
        HashMap<String, String> param = new HashMap<>();
        param.put("loginType", "LoginName");
        param.put("loginName", userName);
        param.put("password", password);
        RetrofitUtlis.getInstance().getTeServceRetrofit().login(APIConfig.HTTPURL_LOGIN, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The raw body text is passed on with the fixed successCode 200 whatever the HTTP
                // status was; if reading the body throws IOException, the trace is printed and the
                // listener gets no callback.
                try {
                    listener.successDo(response.body().string(), successCode);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.errorDo();
            }
        });

    }

    /**
     * 获取语言列表
     *
     * @param listener
     */
    public void getLanguageList(final ApiClientListener listener) {
        // Sends only the default parameters, unsigned, and forwards the raw body string to the
        // listener as login does.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getLanguageList(APIConfig.HTTPURL_GETLANGUAGELIST, RetrofitUtlis.getDefaultParam(mContext)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    listener.successDo(response.body().string(), successCode);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.errorDo();
            }
        });
    }

    /**
     * 初始化SDK
     */
    public void loginIol(String token, String isInit, final LoginListener listener) {
        // The sign is added last, so the MD5 covers the default parameters plus clientId and
        // isInit; adding a field after this line would leave it outside the signature.
        HashMap<String, String> loginParam = RetrofitUtlis.getDefaultParam(mContext);
        loginParam.put("clientId", token);
        loginParam.put("isInit", isInit);
        loginParam.put("sign", SignUtils.signByMD5(loginParam));
        RetrofitUtlis.getInstance().getTeServceRetrofit().loginIol(APIConfig.HTTPURL_CONVERSATION_INIT, loginParam).enqueue(new Callback<TwilioTokenEntity>() {
            @Override
            public void onResponse(Call<TwilioTokenEntity> call, Response<TwilioTokenEntity> response) {
                // Retrofit gives a null body for non-2xx responses or when conversion fails, so
                // that case goes to errorDo and never reaches getCode.
                if (response.body() == null) {
                    listener.errorDo();
                    return;
                }
                // The listener gets the whole entity together with the server's own code, not the
                // fixed successCode.
                listener.successDo(response.body(), response.body().getCode());
            }

            @Override
            public void onFailure(Call<TwilioTokenEntity> call, Throwable t) {
                // Transport failures are also reported to the server through uploadException with
                // no listener, so that report's own outcome is ignored.
                uploadException("loginIol", "初始化SDK", IolManager.getFlowId(), null);
                listener.errorDo();
            }
        });


    }

    /**
     * 初始化SDK
     */
    public void loginIol(String token, String coreHost, String isInit, final TwilioTokenListener listener) {
        // Same start-up request as the other overload, with coreHost also inside the signed map.
        // Here the listener receives only the data part of the entity along with its code.
        HashMap<String, String> loginParam = RetrofitUtlis.getDefaultParam(mContext);
        loginParam.put("clientId", token);
        loginParam.put("coreHost", coreHost);
        loginParam.put("isInit", isInit);
        loginParam.put("sign", SignUtils.signByMD5(loginParam));
        RetrofitUtlis.getInstance().getTeServceRetrofit().loginIol(APIConfig.HTTPURL_CONVERSATION_INIT, loginParam).enqueue(new Callback<TwilioTokenEntity>() {
            @Override
            public void onResponse(Call<TwilioTokenEntity> call, Response<TwilioTokenEntity> response) {
                listener.successDo(response.body().getData(), response.body().getCode());
            }


            @Override
            public void onFailure(Call<TwilioTokenEntity> call, Throwable t) {
                // Logs the throwable under the "sdklog" tag before reporting it and calling
                // errorDo.
                Log.e("sdklog", t.toString());
                uploadException("loginIol", "初始化SDK", IolManager.getFlowId(), null);
                listener.errorDo();
            }
        });


    }

    /**
     * 通过ip获取用户国家
     */
    public void getCountryByIp(String ip) {
        // Has no listener; the only effect is storing the returned country id in
        // IolConfig.countryId, which call and reCall later send as "countryId". On failure it just
        // logs, and countryId keeps whatever value it had before.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getCountryByIp(APIConfig.HTTPURL_IPLOOKUP, ip).enqueue(new Callback<IpEntity>() {
            @Override
            public void onResponse(Call<IpEntity> call, Response<IpEntity> response) {

                IolConfig.countryId = response.body().getData().getCountry_id();
                TLog.log("IolManager.countryId :" + IolConfig.countryId);
            }

            @Override
            public void onFailure(Call<IpEntity> call, Throwable t) {
                TLog.log("IolManager.countryId :" + t.toString());
            }
        });

    }


    /**
     * Places a new translation call. It builds a signed parameter map from the arguments and the
     * current global user and country, then on response stores the returned flow id and link type
     * and the Agora settings. It initializes Agora and only then notifies the listener. Every
     * completed path clears isCalling so that the next call can go through.
     */
    public void call(String from, String to, String translatorId, IolManager.ConversationMode conversationMode, String serviceType, String isWorkRandom, Map<String, String> extraImParams, final CallListener listener, String userScore, String judgeTransId) {
        // A second call made while one is pending returns at once and never calls its listener.
        if (isCalling) {
            TLog.log("isCalling **********");
            return;
        }
        isCalling = true;
        HashMap<String, String> callParam = RetrofitUtlis.getDefaultParam(mContext);
        callParam.put("countryId", IolConfig.countryId);
        callParam.put("userId", IolManager.getUserId());
        callParam.put("translatorId", translatorId);
        callParam.put("sourceLanguageId", from);
        callParam.put("targetLanguageId", to);
        callParam.put("serviceType", serviceType);
        callParam.put("conversationMode", conversationMode.getLabel() + "");
        callParam.put("userScore", userScore);
        callParam.put("judgeTransId", judgeTransId);
        // isWait is sent only for a non-empty value, so both null and "" leave the field out.
        if (!TextUtils.isEmpty(isWorkRandom)) {
            callParam.put("isWait", isWorkRandom);
        }
        // External parameters travel as one JSON string; for example a map {a=1} becomes
        // extraParams = {"a":"1"}. A null or empty map leaves the field out.
        if (extraImParams != null && extraImParams.size() != 0) {
            JSONObject jsobject = new JSONObject(extraImParams);
            callParam.put("extraParams", jsobject.toString());//外部传过来的
        }
        callParam.put("isTwilio", "true");
        // The earlier put is always overwritten: above API level 19 (KitKat) isTwilio is "false",
        // and on 19 or lower it is "true".
        if (android.os.Build.VERSION.SDK_INT > 19) {
            callParam.put("isTwilio", "false");
        } else {
            callParam.put("isTwilio", "true");
        }
        // Must stay the last put, because the signature is computed from the map's contents at
        // this point.
        callParam.put("sign", SignUtils.signByMD5(callParam));

        RetrofitUtlis.getInstance().getTeServceRetrofit().call(APIConfig.HTTPURL_CALL, callParam).enqueue(new Callback<CallEntity>() {
            @Override
            public void onResponse(Call<CallEntity> call, Response<CallEntity> response) {
                if (response.body() == null) {
                    listener.errorDo();
                    isCalling = false;
                    return;
                }
                // The code is compared as text, so a numeric code of 300003 matches through the
                // string concatenation.
                if ("300003".equals(response.body().getCode() + "")) {
                    IolManager.isCancel = true;
                }
                // The flow id becomes global through IolManager.setFlowId; startService,
                // getTranslatorByFlowId, switchCallMode and the exception reports read it back
                // from there.
                String flowId = response.body().getData().getFlowId();
                IolConfig.linkType = response.body().getData().getLinkType();
                IolManager.setFlowId(flowId);
                /**
                 * 设置agora参数
                 */
                if (!TextUtils.isEmpty(response.body().getData().getAgoraAPPKey())) {
                    AgoraManager.agoraKey = response.body().getData().getAgoraAPPKey();
                }
                if (!TextUtils.isEmpty(response.body().getData().getAgoraJoinChannelByKey())) {
                    AgoraManager.agoraJoinChannelByKey = response.body().getData().getAgoraJoinChannelByKey();
                }
                // Agora is initialized before the listener runs, so the listener's code can use it
                // at once.
                AgoraManager.getInstance().initAgora(mContext);
                listener.successDo(response.body(), response.body().getCode());
                isCalling = false;
            }

            @Override
            public void onFailure(Call<CallEntity> call, Throwable t) {
                uploadException("call", "呼叫失败", IolManager.getFlowId(), null);
                listener.errorDo();
                isCalling = false;
            }
        });

    }

    /**
     * 重新会话
     */
    public void reCall(String flowId, String from, String to, final String translatorId, IolManager.ConversationMode type, String serviceType, String isWorkRandom, Map<String, String> extraImParams, final CallListener listener) {
        // Re-sends a call for an existing flowId to the same endpoint as call(), with the flowId
        // included. Unlike call(), it has no isCalling guard and leaves the global flow id, link
        // type and Agora settings as they were.
        HashMap<String, String> reCallParam = RetrofitUtlis.getDefaultParam(mContext);
        reCallParam.put("flowId", flowId);
        Log.e("flowId", flowId);
        reCallParam.put("countryId", IolConfig.countryId);
        reCallParam.put("userId", IolManager.getUserId());
        reCallParam.put("translatorId", translatorId);
        reCallParam.put("sourceLanguageId", from);
        reCallParam.put("targetLanguageId", to);
        reCallParam.put("serviceType", serviceType);
        reCallParam.put("conversationMode", type.getLabel() + "");
        if (!TextUtils.isEmpty(isWorkRandom)) {
            reCallParam.put("isWait", isWorkRandom);
        }
        if (extraImParams != null && extraImParams.size() != 0) {
            JSONObject jsobject = new JSONObject(extraImParams);
            reCallParam.put("extraParams", jsobject.toString());//外部传过来的
        }
        reCallParam.put("isTwilio", "true");
        if (android.os.Build.VERSION.SDK_INT > 19) {
            reCallParam.put("isTwilio", "false");
        } else {
            reCallParam.put("isTwilio", "true");
        }
        reCallParam.put("sign", SignUtils.signByMD5(reCallParam));
        RetrofitUtlis.getInstance().getTeServceRetrofit().reCall(APIConfig.HTTPURL_CALL, reCallParam).enqueue(new Callback<CallEntity>() {
            @Override
            public void onResponse(Call<CallEntity> call, Response<CallEntity> response) {
                // Success requires a non-null body whose result is "1"; any other result is
                // treated like a transport failure: it is reported with this flowId, and errorDo
                // is called.
                if (response.body() != null && response.body().getResult().equals("1")) {
                    listener.successDo(response.body(), response.body().getCode());
                } else {
                    uploadException("call", "呼叫失败", flowId, null);
                    listener.errorDo();
                }

            }

            @Override
            public void onFailure(Call<CallEntity> call, Throwable t) {
                uploadException("call", "呼叫失败", flowId, null);
                listener.errorDo();
            }
        });

    }


    /**
     * 挂断翻译
     *
     * @param flowId
     * @param listener
     */
    public void hangCall(final String flowId, String finishReasonType, final IolHangupCallListener listener) {
        // Ends the call identified by flowId. On success it notifies the listener, clears the
        // dialogue flag, may send the translator a tip message over IM, and then resets the stored
        // translator id and translator.
        HashMap<String, String> reCallParam = RetrofitUtlis.getDefaultParam(mContext);
        reCallParam.put("flowId", flowId);
        reCallParam.put("userId", IolManager.getUserId());
        reCallParam.put("finishReasonType", "" + finishReasonType);
        reCallParam.put("sign", SignUtils.signByMD5(reCallParam));
        RetrofitUtlis.getInstance().getTeServceRetrofit().hangCall(APIConfig.HTTPURL_HANGCALL, reCallParam).enqueue(new Callback<HangCallEntity>() {
            @Override
            public void onResponse(Call<HangCallEntity> call, Response<HangCallEntity> response) {
                // A result other than "1" calls errorDo and returns early, so the translator state
                // below stays as it was.
                if (!response.body().getResult().equals("1")) {
                    listener.errorDo();
                    return;
                }
                listener.successDo(response.body(), response.body().getCode());
                AgoraManager.getInstance().isDialogue = false;
                // A tip is sent only when no translator id is stored locally but the server's
                // response names one; IolManager.isCancel() picks between the cancel tip and the
                // hung-up tip.
                if (TextUtils.isEmpty(IolManager.getTranslatorId()) && !TextUtils.isEmpty(response.body().getData().getTranslatorId())) {
                    if (IolManager.isCancel()) {
                        ConnectionManager.getInstance().sendTipsMessage(response.body().getData().getTranslatorId(), flowId, ImEnum.TipsMessageType.UserCancelTheOrder);
                    } else {
                        ConnectionManager.getInstance().sendTipsMessage(response.body().getData().getTranslatorId(), flowId, ImEnum.TipsMessageType.IHungUpTheCall);
                    }
                }
                // The translator is cleared on every successful hangup, whether or not a tip was
                // sent.
                IolManager.setTranslatorId("");
                IolManager.setTranslatorByFlowId(null);
                TLog.error("挂断通话成功");
            }

            @Override
            public void onFailure(Call<HangCallEntity> call, Throwable t) {
                listener.errorDo();
                TLog.error("挂断通话失败");
                uploadException("hangCall", "挂断通话失败", flowId, null);
            }
        });


    }


    /**
     * 翻译者取消一个订单
     */
    public void rejectCall() {
        // Sends only the default parameters, unsigned, and has no listener; either outcome is just
        // logged.
        RetrofitUtlis.getInstance().getTeServceRetrofit().rejectCall(APIConfig.HTTPURL_REJECTCALL, RetrofitUtlis.getDefaultParam(mContext)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                TLog.error("译员取消订单成功");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                TLog.error("译员取消订单失败");
            }
        });

    }

    /**
     * 用户发送状态
     */

    public void sendTranslatorState(String userId, String userType, String userState, String flowId, String countryId) {
        // Every argument goes into the signed map as given, with userState sent under the key
        // "status". Both outcomes are only logged.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("userId", userId);
        param.put("userType", userType);
        param.put("status", userState);
        param.put("flowId", flowId);
        param.put("countryId", countryId);
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().sendTranslatorState(APIConfig.HTTPURL_SENDTRANSLATORSTATE, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    TLog.error("发送状态成功" + response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                TLog.error("发送状态失败");
            }
        });


    }

    /**
     * 取消订单
     *
     * @param flowId
     */
    public void cancelOder(String flowId, String ordercanClleType, final ApiClientListener listener) {

        // The cancel type is sent as "cancelType" next to the flowId, and both are covered by the
        // sign.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("flowId", flowId);
        param.put("cancelType", ordercanClleType);
        param.put("sign", SignUtils.signByMD5(param));

        RetrofitUtlis.getInstance().getTeServceRetrofit().cancelOrder(APIConfig.HTTPURL_CANCELCALL, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is forwarded with the fixed code 200; a failed read of the body is only
                // printed, although the success line is still logged.
                try {
                    listener.successDo(response.body().string(), successCode);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                TLog.error("发送取消的订单成功");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                TLog.error("发送取消的订单失败");
                uploadException("cancelOder", "发送取消的订单失败", flowId, null);
                listener.errorDo();
            }
        });

    }

    /**
     * ping服务器
     */

    public void pingServer(String userId, final ApiClientListener listener) {
        // userId is passed where the other calls pass an endpoint constant, and the default
        // parameters go unsigned.
        RetrofitUtlis.getInstance().getTeServceRetrofit().pingServer(userId, RetrofitUtlis.getDefaultParam(mContext)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // This catch takes any Exception, so a failure while reading the body is printed
                // rather than thrown, and the listener gets neither callback.
                try {
                    listener.successDo(response.body().string(), successCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TLog.error("ping服务器成功");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                TLog.error("ping服务器失败");
                listener.errorDo();
            }
        });
    }

    /**
     * 上传错误信息到服务器
     *
     * @param title
     * @param content
     * @param flowId
     */
    public void uploadException(String title, String content, String flowId, final ApiClientListener listener) {
        // Reports a client-side error to the server. The user id and application name are added to
        // the signed map. The listener may be null; the other methods pass null when they only
        // need the report sent.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("expTitle", title);
        param.put("expContent", content);
        param.put("flowId", flowId);
        param.put("appName", Utils.getApplicationName(mContext));
        param.put("userId", IolManager.getUserId());
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().uploadException(APIConfig.HTTPURL_UPLOADEXCEPTION, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // With a null listener both callbacks return at once, which makes the request
                // fire-and-forget.
                if (listener == null) return;
                try {
                    listener.successDo(response.body().string(), successCode);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener == null) return;
                listener.errorDo();
            }
        });
    }

    /**
     * 保活接口
     *
     * @param flowId
     * @param listener
     */

    public void keepAliveByMsg(String flowId, final ApiClientListener listener) {
        // Sends a signed keep-alive for flowId.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("flowId", flowId);
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().keepAliveByMsg(APIConfig.HTTPURL_KEEPALIVE_BY_MSG, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any response, whatever its body, resets isDialogue to false, while
                // IolManager.isKeepAlive is set only when a listener was given.
                AgoraManager.getInstance().isDialogue = false;
                if (listener != null) {
                    IolManager.isKeepAlive = true;
                    try {
                        listener.successDo(response.body().string(), successCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.errorDo();
                }
            }
        });

    }

    /**
     * 用户进入就绪状态
     *
     * @param flowId
     * @param listener
     */
    public void userReceive(String flowId, final ApiClientListener listener, final ApiClientListener acceptedListener) {
        // Signals that the user is ready on flowId. listener gets the raw body; acceptedListener
        // is called only when the body's "result" is "1", and that also marks the Agora dialogue
        // as active.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("flowId", flowId);
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().userReceive(APIConfig.HTTPURL_USER_RECEIVE, param).enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                AgoraManager.getInstance().isDialogue = false;
                // content stays "" when listener is null or the read fails; new JSONObject("")
                // then throws JSONException, so in those cases acceptedListener is never reached.
                String content = "";
                if (listener != null) {
                    try {
                        content = response.body().string();
                        IolManager.isKeepAlive = true;
                        listener.successDo(content, successCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    JSONObject obj = new JSONObject(content);
                    // For a body such as {"result":"1"}, isDialogue becomes true and
                    // acceptedListener runs with the same text; for "0" the flag stays false, as
                    // set above, and nothing more happens.
                    if ("1".equals(obj.getString("result"))) {
                        AgoraManager.getInstance().isDialogue = true;
                        if (acceptedListener != null) {
                            acceptedListener.successDo(content, successCode);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a body without "result", calls errorDo after successDo
                    // has already run, so the same listener can receive both callbacks.
                    if (listener != null) {
                        listener.errorDo();
                    }
                    TLog.error(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.errorDo();
                }
            }
        });

    }


    /**
     * 检查用户回调状态
     *
     * @param listener
     */
    public void checkUserCallback(final ApiClientListener listener) {
        // Goes through the startService interface method with the check-callback URL and the
        // default parameters. On response it clears isDialogue before passing the body on.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        Call<ResponseBody> call = RetrofitUtlis.getInstance().getTeServceRetrofit().startService(APIConfig.HTTPURL_CHECK_USER_CALLBACK, param);
        param.put("sign", SignUtils.signByMD5(param));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AgoraManager.getInstance().isDialogue = false;
                if (listener != null) {
                    try {
                        listener.successDo(response.body().string(), successCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.errorDo();
                }
            }
        });


    }

    /**
     * Reads the flow id from IolManager, so it only makes sense after call() has stored one.
     */
    public void startService(final ApiClientListener listener) {
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("flowId", IolManager.getFlowId());
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().startService(APIConfig.HTTPURL_START, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener != null) {
                    try {
                        listener.successDo(response.body().string(), successCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.errorDo();
                }
            }
        });
    }

    /**
     * 获取译员信息
     */
    public void getTranslatorByFlowId(final ApiClientListener listener) {
        // Logs the flow id it is about to send and requests the translator for that global flow
        // id; the raw body goes to the listener when one is given.
        TLog.log("getTranslatorByFlowId  = " + IolManager.getFlowId());
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("flowId", IolManager.getFlowId());
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().getTranslatorByFlowId(APIConfig.HTTPURL_GETTRANSLATORBYFLOWID, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener != null) {
                    try {
                        listener.successDo(response.body().string(), successCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.errorDo();
                }
            }

        });
    }

    /**
     * 切换通话模式
     *
     * @param conversationMode
     * @param listener
     */
    public void switchCallMode(String conversationMode, final ApiClientListener listener) {
        // Sends the global flow id with "conversationMode" set to "1".
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("flowId", IolManager.getFlowId());
        param.put("conversationMode", "1");
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().switchCallMode(APIConfig.HTTPURL_SWITCHCALLMODE, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener != null) {
                    try {
                        listener.successDo(response.body().string(), successCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.errorDo();
                }
            }
        });
    }

    /**
     * 检查敏感词汇
     *
     * @param msg
     * @param msgId
     * @param listener
     */
    public void checkSensitiveWords(Message msg, String msgId, final ApiClientListener listener) {
        // Sends the body text of the Smack message as "contents" together with msgId, so the
        // server can check it before the message is used.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("contents", msg.getBody());
        param.put("messageId", msgId);
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().checkSensitiveWords(APIConfig.HTTPURL_CHECKSENDITICEWORDS, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener != null) {
                    try {
                        listener.successDo(response.body().string(), successCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.errorDo();
                }
            }
        });
    }

    /**
     * 检查敏感词汇
     *
     * @param msg
     * @param msgId
     * @param listener
     */
    public void checkSensitiveWords(String msg, String msgId, final ApiClientListener listener) {
        // Same request as the Message overload, with the text passed in directly.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(mContext);
        param.put("contents", msg);
        param.put("messageId", msgId);
        param.put("sign", SignUtils.signByMD5(param));
        RetrofitUtlis.getInstance().getTeServceRetrofit().checkSensitiveWords(APIConfig.HTTPURL_CHECKSENDITICEWORDS, param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener != null) {
                    try {
                        listener.successDo(response.body().string(), successCode);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.errorDo();
                }
            }
        });
    }

    public void getUptoken(final ApiClientListener listener) {
    }

    /**
     * Reassigned on every upload. The upload methods copy the current references into final locals
     * before starting their thread, so a later upload replacing these fields does not touch maps
     * an earlier thread is already sending.
     */
    public Map<String, String> map;
    public Map<String, File> filMap;

    /**
     * Uploads the file at path url with the given token. The stored key is the user id followed by
     * a 32-character UUID with its dashes removed, and voice files get ".mp3" added; for user "u1"
     * that is "u1" plus 32 hex digits plus ".mp3".
     */
    public void upLoadImage(final String token, final String fileType, final String url, final ApiProgressListener listener) {

        RequestParams params = new RequestParams();
        params.put("token", token);

        final File file = new File(url);
        if (file != null && file.length() > 0) {
            try {
                params.put("fileBinaryData", file);
                if (FileType.VOICE.equals(fileType)) {
                    params.put("key",IolManager.getUserId() + UUID.randomUUID().toString().replace("-", "") + ".mp3");
                } else {
                    params.put("key",IolManager.getUserId() + UUID.randomUUID().toString().replace("-", ""));
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        map = new HashMap<>();
        map.put("token", token);
        // Only the file's name goes into the form fields; the bytes are sent through filMap under
        // "fileBinaryData".
        map.put("file", file.getName());
        if (FileType.VOICE.equals(fileType)) {
            map.put("key",IolManager.getUserId() + UUID.randomUUID().toString().replace("-", "") + ".mp3");
        } else {
            map.put("key", IolManager.getUserId() + UUID.randomUUID().toString().replace("-", ""));
        }

        filMap = new HashMap<>();
        filMap.put("fileBinaryData", file);
        final Map<String, String> uploadMap = map;
        final Map<String, File> uploadFiles = filMap;
        // post blocks on HttpURLConnection, and Android does not allow network calls on the main
        // thread, so the upload runs on a new thread. Every listener callback therefore arrives on
        // that thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    post(APIConfig.HTTPURL_UPLOAD, fileType, uploadMap, uploadFiles, new ApiProgressListener() {
                        @Override
                        public void successDo(String json, int responseCode, Stanza stanza) {
                            listener.successDo(json, responseCode, stanza);
                        }

                        @Override
                        public void progress(int currentLength) {
                            listener.progress(currentLength);
                        }

                        @Override
                        public void errorDo() {
                            listener.errorDo();
                        }
                    });
                } catch (IOException e) {
                    listener.errorDo();
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Uploads a text file the same way as upLoadImage. The key is a dashless UUID with ".txt"
     * added, without the user id in front.
     */
    public void upLoadText(final String token, final String fileType, final String url, final ApiProgressListener listener) {
        RequestParams params = new RequestParams();
        params.put("token", token);

        final File file = new File(url);
        if (file != null && file.length() > 0) {
            try {
                params.put("fileBinaryData", file);
                params.put("key", UUID.randomUUID().toString().replace("-", ""));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        map = new HashMap<>();
        map.put("token", token);
        map.put("file", file.getName());
        map.put("key", UUID.randomUUID().toString().replace("-", "") + ".txt");

        filMap = new HashMap<>();
        filMap.put("fileBinaryData", file);
        final Map<String, String> uploadMap = map;
        final Map<String, File> uploadFiles = filMap;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    post(APIConfig.HTTPURL_UPLOAD, fileType, uploadMap, uploadFiles, new ApiProgressListener() {
                        @Override
                        public void successDo(String json, int responseCode, Stanza stanza) {
                            listener.successDo(json, responseCode, stanza);
                        }

                        @Override
                        public void progress(int currentLength) {
                            listener.progress(currentLength);
                        }

                        @Override
                        public void errorDo() {
                            listener.errorDo();
                        }
                    });
                } catch (IOException e) {
                    listener.errorDo();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Writes a multipart/form-data body by hand with the boundary "frontier". First come the text
     * fields from params, then each file with a Content-Type chosen by fileType, then the closing
     * boundary. It blocks until the response code is read, so it must run off the main thread.
     */
    public String post(String actionUrl, String fileType, Map<String, String> params, Map<String, File> files, ApiProgressListener listener) throws IOException {
        URL url = new URL(actionUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the read timeout is set, to 5 seconds; connecting uses the HttpURLConnection
        // default.
        conn.setReadTimeout(5 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + "frontier");
        OutputStream outputStream = null;
        DataOutputStream dos = null;
        StringBuilder sb = null;

        sb = new StringBuilder();
        /**
         * 普通的表单数据
         */
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each text field becomes one part: the boundary line, then Content-Disposition with
            // the field name, the content type and encoding headers, a blank line, and the value
            // followed by CRLF.
            sb.append("--");
            sb.append("frontier");
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
            sb.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
            sb.append("Content-Transfer-Encoding: 8bit" + "\r\n");
            sb.append("\r\n");
            sb.append(entry.getValue());
            sb.append("\r\n");
        }
        // getOutputStream starts the request, so every request property must already be set above
        // this line.
        outputStream = conn.getOutputStream();
        dos = new DataOutputStream(outputStream);
        dos.write(sb.toString().getBytes());
        /**
         * 上传文件
         */
        if (files != null) {
            for (Map.Entry<String, File> fileEntry : files.entrySet()) {
                sb = new StringBuilder();
                sb.append("--");
                sb.append("frontier");
                sb.append("\r\n");
                // The part is always named "file", and its filename is the map key, such as
                // "fileBinaryData", not the real file name.
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileEntry.getKey() + "\"" + "\r\n");
                // IMAGE gets image/jpeg, VOICE audio/mp3, TEXT text/plain, and any other fileType
                // falls back to application/octet-stream.
                if (FileType.IMAGE.equals(fileType)) {
                    sb.append("Content-Type: image/jpeg" + "\r\n");
                } else if (FileType.VOICE.equals(fileType)) {
                    sb.append("Content-Type: audio/mp3" + "\r\n");
                } else if (FileType.TEXT.equals(fileType)) {
                    sb.append("Content-Type: text/plain" + "\r\n");
                } else {
                    sb.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + "\r\n");
                }
                sb.append("\r\n");
                dos.write(sb.toString().getBytes());

                InputStream is = new FileInputStream(fileEntry.getValue());
                // The file is copied in 1024-byte chunks, and progress is reported after each
                // chunk.
                byte[] buffer = new byte[1024];
                int len = 0;
                int total = is.available();
                int currentLength = 0;
                int index = 0;
                while ((len = is.read(buffer)) != -1) {
                    dos.write(buffer, 0, len);
                    currentLength = currentLength + len;
                    // Float division keeps the fraction; with total 3000, the first chunk gives
                    // 1024/3000 = 0.341 and so 34, and the last gives 100. Plain integer division
                    // would report 0 until the end.
                    index = (int) ((currentLength * 1.0f / total) * 100);
                    TLog.log("进度 = " + index);
                    listener.progress(index);
                }

                is.close();
                // CRLF ends the file's part before the next boundary.
                dos.write("\r\n".getBytes());
            }
        }

        // The closing boundary carries a trailing "--", which marks the end of the multipart body.
        dos.write(("--" + "frontier" + "--" + "\r\n").getBytes());
        dos.flush();

        /**
         * 获取结果
         */

        int res = conn.getResponseCode();
        // For status 400 and above, getInputStream throws, so that case leaves through the
        // IOException rather than the else branch below.
        InputStream inputStream = conn.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        // 响应的第一行; 空响应为 ""
        String jsonStr = reader.readLine();
        if (jsonStr == null) jsonStr = "";
        // Only exactly 200 counts as success, and the listener receives just the first line of the
        // body; any other status that does not throw goes to errorDo.
        if (res == 200) {
            listener.successDo(jsonStr, res, null);
            StringBuilder sbb = new StringBuilder();
            int ss;
            while ((ss = inputStream.read()) != -1) {
                sbb.append((char) ss);
            }
        } else {
            listener.errorDo();
        }
        // The stream is closed and the connection released only on this normal path, after the
        // listener has been called.
        dos.close();
        conn.disconnect();
        return inputStream.toString();
    }

}
