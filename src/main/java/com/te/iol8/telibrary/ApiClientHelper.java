/*
 * Wraps the app's server API: each method starts from the signing parameters returned by
 * HttpCore.getSignParam, adds its own fields, sends them through ApiHttpClient to an APIConfig
 * address, and reports the outcome to an ApiClientListener through successDo or errorDo. init must
 * run first, because it installs the shared AsyncHttpClient and initialises APIConfig, which every
 * later request relies on. State shared between calls lives in static IolManager fields:
 * getCountryByIp fills countryId, call fills flowId and linkType, and later requests and error
 * reports read them back. Several failure paths also report themselves to the server through
 * uploadException.
 */
package com.te.iol8.telibrary;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.utils.TLog;
import com.te.iol8.telibrary.utils.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClientHelper {

    /**
     * Public static and not final, so any code can reassign these string values at run time.
     */
    public static String SPECIFYTRANSLATOR = "SpecifyTranslator";
    public static String FULLTIME = "FullTime";
    public static String FIRSTPARTTHENFULL = "FirstPartThenFull";
    public static String USERTYPECONSUMER = "Consumer";
    public static String USERTYPETRANSLATOR = "Translator";

    public static void cancelRequest(Context context) {
        // Delegates to ApiHttpClient.cancelAll, passing the context so that the matching requests
        // can be cancelled.
        ApiHttpClient.cancelAll(context);
    }

    //初始化
    public static void init(Context context) {
        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
        // Connections get 3000 ms to open and responses get 10000 ms to arrive.
        mAsyncHttpClient.setConnectTimeout(3 * 1000);
        mAsyncHttpClient.setResponseTimeout(10 * 1000);
        // Zero retries with zero pause, so a timed-out or failed request reaches onFailure once
        // and is never re-sent.
        mAsyncHttpClient.setMaxRetriesAndTimeout(0, 0);
        // Installs the client before APIConfig.init, and both must happen before any other request
        // method in this class is called.
        ApiHttpClient.setHttpClient(mAsyncHttpClient);
        APIConfig.init();
    }

    //根据登录名登录
    public static void login(String loginName, String password, final ApiClientListener apiClientListener) {
        // The password is replaced by its Utils.MD5 digest before it goes into the parameters, so
        // the server receives the digest and not the typed text.
        password = Utils.MD5(password);
        Map<String, String> params = HttpCore.getSignParam();
        params.put("loginType", "LoginName");
        params.put("loginName", loginName);
        params.put("password", password);
        ApiHttpClient.getData(APIConfig.HTTPURL_LOGIN, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                apiClientListener.successDo(content, statusCode);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Status code and message are dropped, and the listener learns only that the
                // request failed.
                apiClientListener.errorDo();
            }
        });

    }

    /**
     * 获取语种列表
     */
    public static void getLanguageList(final ApiClientListener languageListener) {

        // No fields beyond the signing parameters are sent.
        Map<String, String> params = HttpCore.getSignParam();

        ApiHttpClient.getData(APIConfig.HTTPURL_GETLANGUAGELIST, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                languageListener.successDo(content, statusCode);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                TLog.log("获取语种列表onFailure");
                // Unlike the success path, the failure path checks the listener for null before
                // calling it.
                if (languageListener != null) {
                    languageListener.errorDo();
                }

            }
        });
    }


    /**
     * 登录Iol
     * @param clientId 用户ID
     */
    public static void loginIol(String clientId, final ApiClientListener languageListener) {
        Map<String, String> params = HttpCore.getSignParam();
        params.put("clientId", clientId);
        ApiHttpClient.getData(APIConfig.HTTPURL_CONVERSATION_INIT, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                languageListener.successDo(content, statusCode);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                //上传日志
                uploadException("loginIol", "初始化SDK", IolManager.flowId, null);
                if (languageListener != null) {
                    languageListener.errorDo();
                }
            }
        });
    }

    public static void getCountryByIp(String Ip) {
        String http_getIpurl = com.te.iol8.telibrary.base.APIConfig.HTTPURL_IPLOOKUP + "?ip=";

        // getDirect takes a raw AsyncHttpResponseHandler, and no signing parameters are added to
        // this request.
        ApiHttpClient.getDirect(http_getIpurl + Ip, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String content = new String(responseBody);
                try {
                    JSONObject result = new JSONObject(content);
                    // Reads data.country_id into IolManager.countryId, which call sends later. If
                    // the JSON lacks that path, the exception is caught and countryId keeps its
                    // earlier value.
                    IolManager.countryId = result.getJSONObject("data").getString("country_id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TLog.log("请求结果" + content);

            }

            // Failure is ignored entirely, which also leaves IolManager.countryId unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
            }
        });

    }


    /**
     * 新增一次通话并进行排队
     */
    public static void call(String sourceLanguageId, String targetLanguageIds, String specifyTranslatorId, String ServiceType, String isWait, Map<String, String> extraParams, final ApiClientListener apiClientListener) {

        Map<String, String> params = HttpCore.getSignParam();
        // countryId and mUserId come from IolManager, so getCountryByIp and the user setup should
        // have run before a call is placed.
        params.put("countryId", IolManager.countryId);
        params.put("userId", IolManager.mUserId);
        params.put("translatorId", specifyTranslatorId);
        params.put("sourceLanguageId", sourceLanguageId);
        params.put("targetLanguageId", targetLanguageIds);
        params.put("serviceType", ServiceType);
        // A null or empty isWait leaves the key out of the request instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(isWait)) {
            params.put("isWait", isWait);
        }
        // The extra map is sent as one JSON string field, so {a=1} becomes extraParams={"a":"1"}.
        // A null or empty map sends no extraParams at all.
        if (extraParams != null && extraParams.size() != 0) {
            JSONObject extra_params_json = new JSONObject(extraParams);
            params.put("extraParams", extra_params_json.toString());
        }

        // API level 21 and above sends isTwilio "false"; older devices send "true".
        if (Build.VERSION.SDK_INT >= 21) {
            params.put("isTwilio", "false");
        } else {
            params.put("isTwilio", "true");
        }
        ApiHttpClient.getData(APIConfig.HTTPURL_CALL, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                TLog.error(content);
                TLog.error("result" + content + "  statusCode" + statusCode);
                try {
                    // The response must hold a data object with code, flowId and linkType. If any
                    // is missing, JSONException is thrown, errorDo runs instead of successDo, and
                    // IolManager keeps its old flowId and linkType.
                    JSONObject jsObject = new JSONObject(content).getJSONObject("data");
                    String errorCode = jsObject.getString("code");
                    // Code 300002 only sets IolManager.isCancel; parsing still goes on, and
                    // successDo is still called. Nothing here sets the flag back to false.
                    if ("300002".equals(errorCode)) {
                        IolManager.isCancel = true;
                    }
                    String flowId = jsObject.getString("flowId");
                    String type = jsObject.getString("linkType");
                    IolManager.linkType = type;

                    // flowId is stored before successDo, so the listener and any later hangCall or
                    // uploadException already see the new flow.
                    IolManager.flowId = flowId;
                    apiClientListener.successDo(content, statusCode);


                } catch (JSONException e) {
                    e.printStackTrace();
                    apiClientListener.errorDo();
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // This failure never set a new flowId, so the report carries the flowId left by
                // the last successful call, if there was one.
                apiClientListener.errorDo();
                uploadException("call", "呼叫失败", IolManager.flowId, null);

            }
        });
    }


    /**
     * 挂断通话
     */
    public static void hangCall(String userId, final String flowId, final ApiClientListener apiClientListener) {
        // Sends the flowId passed in, while a failure report below uses IolManager.flowId, which
        // may differ.
        Map<String, String> params = HttpCore.getSignParam();
        params.put("flowId", flowId);
        params.put("userId", userId);

        ApiHttpClient.getData(APIConfig.HTTPURL_HANGCALL, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                apiClientListener.successDo(content, statusCode);
                TLog.error("挂断通话成功");

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                apiClientListener.errorDo();
                TLog.error("挂断通话失败");
                //上传日志
                uploadException("hangCall", "挂断通话失败", IolManager.flowId, null);
            }
        });
    }


    /**
     * 拒绝接听
     */
    public static void rejectCall() {
        // Sends only the signing parameters; the outcome is logged and not returned to any caller.
        Map<String, String> params = HttpCore.getSignParam();
        ApiHttpClient.getData(APIConfig.HTTPURL_REJECTCALL, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                TLog.error("译员取消订单成功");

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

                TLog.error("译员取消订单失败");

            }
        });
    }


    /**
     * 发送译员状态
     */
    public static void sendTranslatorState(String mUserId, String userType, String status, String flowId, String countryId) {

        // All five values are taken from the arguments rather than from IolManager, and the result
        // is only logged.
        Map<String, String> params = HttpCore.getSignParam();
        params.put("userId", mUserId);
        params.put("userType", userType);
        params.put("status", status);
        params.put("flowId", flowId);
        params.put("countryId", countryId);


        ApiHttpClient.getData(APIConfig.HTTPURL_SENDTRANSLATORSTATE, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                TLog.error("发送状态成功" + statusCode + content);


            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                TLog.error("发送状态失败" + statusCode + error_msg);

            }
        });
    }


    //取消订单
    public static void cancelOder(String flowId, String cancelType, final ApiClientListener apiClientListener) {
        Map<String, String> params = HttpCore.getSignParam();
        params.put("flowId", flowId);
        params.put("cancelType", cancelType);
        // On success the listener is told first and the log line follows.
        ApiHttpClient.getData(APIConfig.HTTPURL_CANCELCALL, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                apiClientListener.successDo(content, statusCode);
                TLog.error("发送取消的订单成功");
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failure first logs, then uploads a report, then calls errorDo, so the report
                // goes out even if the listener throws.
                TLog.error("发送取消的订单失败");
                //上传日志
                uploadException("cancelOder", "发送取消的订单失败", IolManager.flowId, null);
                apiClientListener.errorDo();

            }
        });
    }


    /**
     * 保存聊天记录（空实现）
     */
    public static void saveChatHistory(String flowId, String messageId, String translatorId, String time, String msgtype, String content, final ApiClientListener apiClientListener) {
    }

    /**
     * ping指定服务器
     */
    public static void pingServer(String url, final ApiClientListener apiClientListener) {
        Map<String, String> params = HttpCore.getSignParam();


        // Unlike the other requests, the target is the caller's full URL and not an APIConfig
        // constant; the signing parameters are still attached.
        ApiHttpClient.getData(url, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                TLog.error("ping服务器成功");
                apiClientListener.successDo(content, statusCode);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                TLog.error("ping服务器失败");
                apiClientListener.errorDo();
            }
        });
    }

    /**
     * 上传异常日志
     */
    public static void uploadException(String expTitle, String expContent, String flowId, final ApiClientListener apiClientListener) {
        // apiClientListener may be null; every internal caller passes null, and both callbacks
        // check for it.
        Map<String, String> params = HttpCore.getSignParam();
        params.put("expTitle", expTitle);
        params.put("expContent", expContent);
        params.put("flowId", flowId);
        // appName and userId are read from IolManager when the report is built, not passed in by
        // the caller.
        params.put("appName", IolManager.appName);
        params.put("userId", IolManager.mUserId);
        ApiHttpClient.getData(APIConfig.HTTPURL_UPLOADEXCEPTION, params, new ApiHttpClient.HttpcallBack() {
            @Override
            public void OnSuccess(int statusCode, String content) {
                TLog.error(content);
                if (apiClientListener != null)
                    apiClientListener.successDo(content, statusCode);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                if (apiClientListener != null)
                    apiClientListener.errorDo();
            }
        });
    }

}
