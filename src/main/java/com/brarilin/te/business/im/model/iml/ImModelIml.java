/*
 * Implements ImModel mostly by building a string-keyed parameter map and firing one Retrofit
 * request per call; the two DAO methods instead go to GreenDaoManager, and checkSensitiveWord goes
 * to IolManager. Every network method starts from RetrofitUtlis.getDefaultParam(context) and adds
 * its own keys. It then subscribes the caller's FlexObserver, with the request run on
 * ThreadManager's network scheduler and the results delivered on the Android main thread. The
 * class holds no fields, so calls share no state and need no set order. collectMessage and
 * shareMessage use one mapping from message type to ask and answer fields, and shareMessage also
 * strips HTML from the text fields.
 */
package com.brarilin.te.business.im.model.iml;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.business.im.bean.CallBillingResultBean;
import com.brarilin.te.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.te.business.im.bean.HangCallResult;
import com.brarilin.te.business.im.bean.QueryMyCoinResultBean;
import com.brarilin.te.business.im.bean.ShareImMessageResultBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.dao.manager.GreenDaoManager;
import com.brarilin.te.business.im.model.ImModel;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.interf.MessageCheckListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so each method builds its request only from its arguments and the default
 * parameter map.
 */
public class ImModelIml implements ImModel {

    /**
     * Reports a finished call. Each value from info is added only when TextUtils.isEmpty finds it
     * non-null and non-empty, so missing values are left out of the map instead of being sent
     * blank.
     */
    @Override
    public void teServiceHangeup(Context context, HangCallEntity.HangCallInfo info, FlexObserver<HangCallResult> observer) {
        Map<String, String> map = RetrofitUtlis.getDefaultParam(context);
        if (!TextUtils.isEmpty(info.getFlowId())) {
            map.put("flowId", info.getFlowId());
        }
        if (!TextUtils.isEmpty(info.getClientCallerId())) {
            map.put("clientCallerId", info.getClientCallerId());
        }
        if (!TextUtils.isEmpty(info.getTranslatorId())) {
            map.put("translatorId", info.getTranslatorId());
        }
        // From here on the values are read as public fields of HangCallInfo, while the first three
        // come from getters; both groups follow the same skip-if-empty rule.
        if (!TextUtils.isEmpty(info.sourceLanguageId)) {
            map.put("sourceLanguageId", info.sourceLanguageId);
        }
        if (!TextUtils.isEmpty(info.targetLanguageId)) {
            map.put("targetLanguageId", info.targetLanguageId);
        }
        if (!TextUtils.isEmpty(info.duration)) {
            map.put("duration", info.duration);
        }
        if (!TextUtils.isEmpty(info.createTime)) {
            map.put("createTime", info.createTime);
        }
        if (!TextUtils.isEmpty(info.startTime)) {
            map.put("startTime", info.startTime);
        }
        if (!TextUtils.isEmpty(info.endTime)) {
            map.put("endTime", info.endTime);
        }
        if (!TextUtils.isEmpty(info.extraParams)) {
            map.put("extraParams", info.extraParams);
        }
        // This is put after the optional fields and without a check, so callbackType is always
        // FinishCall, and it replaces any callbackType already in the map.
        map.put("callbackType", "FinishCall");
        // subscribeOn runs the request on ThreadManager's network scheduler, unsubscribeOn moves
        // disposal to the RxJava io scheduler, and observeOn delivers the observer's callbacks on
        // the Android main thread so they may touch views. The same chain ends every network
        // method below.
        RetrofitUtlis.getInstance().getTeServceRetrofit().teServiceHangeup(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * "flowId" : "1f8fe312e0544c7aaf462057d2bb5b56",
     * "content" : "xxxxxx"
     *
     * @param observer
     * @param context
     * @param flowId
     * @param content
     */
    @Override
    public void commitFristContent(Context context, String flowId, String content, FlexObserver<BaseHttpResultBean> observer) {
        // Unlike in teServiceHangeup, flowId and content are put without an emptiness check, so
        // null or empty values go into the map as they are.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("flowId", flowId);
        map.put("content", content);
        RetrofitUtlis.getInstance().getTeServceRetrofit().saveFirstContent(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发起IM 电话(flowId,translatorId,srcLangId,tarLangId,callType,orderType)
     * <p>
     * flowId   String true 订单编号
     * translatorId String true 翻译员Id
     * srcLangId    String true 源语言Id
     * tarLangId    String true 目标语言Id
     * callType String true 通话类型 自动加到Url后面
     * orderType String true 订单类型 自动加到Url后面
     *
     * @param observer
     * @param context
     * @param flowId
     * @param translatorId
     * @param srcLangId
     * @param tarLangId
     */
    @Override
    public void startCall(Context context, String flowId, String translatorId, String srcLangId, String tarLangId, OrderType type, String callType, String orderType,String callSource, FlexObserver<CallBillingResultBean> observer) {
        // The four ids are always put, even when null or empty; only the keys from callType onward
        // depend on their arguments.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("flowId", flowId);
        map.put("translatorId", translatorId);
        map.put("srcLangId", srcLangId);
        map.put("tarLangId", tarLangId);
        // 默认值为 图文为IMAGE_TEXT 语音为VOICE
        if (type != OrderType.Voice) {
            // Any type other than Voice, including null, maps to IMAGE_TEXT. For example, type
            // Voice with callType "" sends VOICE, and type Voice with callType "IMAGE_TEXT" ends
            // up sending IMAGE_TEXT.
            map.put("callType", "IMAGE_TEXT");
        } else {
            map.put("callType", "VOICE");
        }

        // A non-empty callType argument overwrites the default callType chosen above, so the value
        // from type is only a fallback.
        if (!TextUtils.isEmpty(callType)) {
            map.put("callType", callType);
        }
        // orderType and callSource are optional: each is left out of the map when null or empty,
        // so the server gets no key for it at all.
        if (!TextUtils.isEmpty(orderType)) {
            map.put("orderType", orderType);
        }
        if(!TextUtils.isEmpty(callSource)){
            map.put("callSource", callSource);
        }
        RetrofitUtlis.getInstance().getTeServceRetrofit().sartCall(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 计费接口(callId，srcLangId，
     * tarLangId，callType，srcType，tarType，
     * srcText,tarText,srcImageUrl,tarImageUrl,
     * srcVoiceUrl,tarVoiceUrl, srcVoiceTime,tarVoiceTime)
     * <p>
     * callId   String true 会话记录编号
     * srcLangId    String true 源语言Id
     * tarLangId    String true 目标语言Id
     * callType String true 通话类型
     * srcType  String true 原始语言类型：TEXT:文本IMAGE:图片VOICE:语音
     * tarType  String true 目标语言类型：TEXT:文本IMAGE:图片VOICE:语音
     * 根据不同类型，传相应的参数，不论传TEXT或IMAGE或VOICE，
     * 不用的参数直接传""，原始参数传src参数，目标参数传tar参数
     * srcText  String true 原始内容文本，传""或具体文本
     * tarText  String true 目标内容文本，传""或具体文本
     * srcImageUrl  String true 原始图片链接，传""或具体图片链接
     * tarImageUrl  String true 目标图片链接，传""或具体图片链接
     * srcVoiceUrl  String true 原始语音链接，传""或具体语音链接
     * tarVoiceUrl  String true 目标语音链接，传""或具体语音链接
     * srcVoiceTime String true 原始语音时长，传""或具体语音时长
     * tarVoiceTime String true 目标语音时长，传""或具体语音时长
     *
     * @param observer
     * @param context
     * @param callId
     * @param srcLangId
     * @param tarLangId
     * @param srcType
     * @param tarType
     * @param srcText
     * @param tarText
     * @param srcImage
     * @param tarImage
     * @param srcMp3
     * @param tarMp3
     * @param srcDuration
     * @param tarDuration
     */
    @Override
    public void itemBilling(Context context, String callId, String srcLangId, String tarLangId, OrderType type, String srcType, String tarType, String srcText, String tarText, String srcImage, String tarImage, String srcMp3, String tarMp3, String srcDuration, String tarDuration, FlexObserver<CallBillingResultBean> observer) {
        // callId is put unchecked, like every other billing value in this method.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("callId", callId);

        // 默认值为 图文为IMAGE_TEXT 语音为VOICE
        if (type != OrderType.Voice) {
            // Unlike in startCall, callType here comes only from type; no argument can override
            // it.
            map.put("callType", "IMAGE_TEXT");
        } else {
            map.put("callType", "VOICE");
        }
        // Several parameters travel under keys with other names: srcImage and tarImage go to
        // srcImageUrl and tarImageUrl, srcMp3 and tarMp3 go to srcVoiceUrl and tarVoiceUrl, and
        // srcDuration and tarDuration go to srcVoiceTime and tarVoiceTime. All of them are put
        // even when empty.
        map.put("srcLangId", srcLangId);
        map.put("tarLangId", tarLangId);
        map.put("srcType", srcType);
        map.put("tarType", tarType);
        map.put("srcText", srcText);
        map.put("tarText", tarText);
        map.put("srcImageUrl", srcImage);
        map.put("tarImageUrl", tarImage);
        map.put("srcVoiceUrl", srcMp3);
        map.put("tarVoiceUrl", tarMp3);
        map.put("srcVoiceTime", srcDuration);
        map.put("tarVoiceTime", tarDuration);
        RetrofitUtlis.getInstance().getTeServceRetrofit().itemBilling(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void serviceChangeToVoice(Context context, String callId, String srcLang, String tarLang, String translatorId, FlexObserver<CallBillingResultBean> observer) {
        // The languages go under the keys srcLang and tarLang, not the srcLangId and tarLangId
        // keys used by startCall and itemBilling. All four values are put without checks, and the
        // request goes to the chageToVoice endpoint.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("callId", callId);
        map.put("srcLang", srcLang);
        map.put("tarLang", tarLang);
        map.put("translatorId", translatorId);
        RetrofitUtlis.getInstance().getTeServceRetrofit().chageToVoice(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void daoAddMessage(Context context, IMMessage message) {
        // This is local storage only: no Retrofit request is made and no scheduler is applied
        // here, so GreenDaoManager is called on whichever thread calls this method.
        GreenDaoManager.getInstance(context).addIMMessage(message);
    }

    @Override
    public void daoUpdateMessage(Context context, IMMessage message) {
        // This is the update counterpart of daoAddMessage. It likewise calls GreenDaoManager
        // directly, with no scheduler applied.
        GreenDaoManager.getInstance(context).updateIMMessage(message);
    }

    @Override
    public void collectMessage(Context context, String flowId, IMMessage message, FlexObserver<BaseHttpResultBean> observer) {

        // All seven fields start as "" so that every key is still present in the request. Each
        // case fills only the fields its message type has, and an unknown type falls through to
        // default and sends every field empty.
        String askType = "";
        String answerType = "";
        String ask = "";
        String answer = "";
        String askVoiceTime = "";
        String answerVoiceTime = "";
        String sendType = "";

        // Types 1 to 3 are translator replies with an answer only. Types 4 to 9 pair a source
        // (ask) with the translator's answer. Types 10 to 12 are user messages with an ask only.
        // sendType follows the same split: TRANSLATOR for 1 to 9 and USER for 10 to 12.
        switch (message.getMessageType()) {
            case 1: // 翻译文本

                answerType = "TEXT";
                answer = message.getTextContent();
                sendType = "TRANSLATOR";
                break;

            case 2: // 翻译图片

                answerType = "IMAGE";
                answer = message.getImageSercviceUrl();
                sendType = "TRANSLATOR";
                break;

            // A voice answer sends both the value of getVoiceSercviceUrl and its duration from
            // getVoiceMessageTime; text and image answers leave answerVoiceTime empty.
            case 3: // 翻译语音
                answerType = "VOICE";
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;

            case 4: // 文本 + 文本
                askType = "TEXT";
                answerType = "TEXT";
                ask = message.getSrcMeesageContent();
                answer = message.getTextContent();
                sendType = "TRANSLATOR";
                break;

            case 5: // 文本 + 语音
                askType = "TEXT";
                answerType = "VOICE";
                ask = message.getSrcMeesageContent();
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;

            // For image sources the ask still comes from getSrcMeesageContent, the same getter
            // that the text and voice pairs use.
            case 6: // 图片 + 文本
                askType = "IMAGE";
                answerType = "TEXT";
                ask = message.getSrcMeesageContent();
                answer = message.getTextContent();
                sendType = "TRANSLATOR";
                break;

            case 7: // 图片 + 语音
                askType = "IMAGE";
                answerType = "VOICE";
                ask = message.getSrcMeesageContent();
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;

            // For example, a type 8 message sends askType VOICE, ask from getSrcMeesageContent,
            // askVoiceTime from getSrcVoiceMessageTime, answerType TEXT and answer from
            // getTextContent, and it leaves answerVoiceTime as "".
            case 8: // 语音 + 文本
                askType = "VOICE";
                answerType = "TEXT";
                ask = message.getSrcMeesageContent();
                askVoiceTime = message.getSrcVoiceMessageTime();
                answer = message.getTextContent();
                sendType = "TRANSLATOR";
                break;

            case 9: // 语音 + 语音
                askType = "VOICE";
                answerType = "VOICE";
                ask = message.getSrcMeesageContent();
                askVoiceTime = message.getSrcVoiceMessageTime();
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;

            // User text is read from getReadText rather than getTextContent, the getter that the
            // translator text cases use.
            case 10: // 用户发送文字
                askType = "TEXT";
                ask = message.getReadText();
                sendType = "USER";
                break;

            case 11: // 用户发送图片
                askType = "IMAGE";
                ask = message.getImageSercviceUrl();
                sendType = "USER";
                break;

            // This reuses getVoiceMessageTime, which cases 3, 5, 7 and 9 use for the answer's
            // duration, but here it is stored as askVoiceTime.
            case 12: // 用户发送语音
                askType = "VOICE";
                ask = message.getVoiceSercviceUrl();
                askVoiceTime = message.getVoiceMessageTime();
                sendType = "USER";
                break;

            default:
                break;
        }

        // Besides message, flowId is the only argument that reaches the request. All eight keys
        // are put even when their values are empty.
        Map<String, String> param = RetrofitUtlis.getDefaultParam(context);
        param.put("flowId", flowId);
        param.put("askType", askType);
        param.put("answerType", answerType);
        param.put("ask", ask);
        param.put("answer", answer);
        param.put("askVoiceTime", askVoiceTime);
        param.put("answerVoiceTime", answerVoiceTime);
        param.put("sendType", sendType);

        RetrofitUtlis.getInstance().getTeServceRetrofit().collectMessage(param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);


    }

    /**
     * 包月检测
     */
    @Override
    public void checkPackge(Context context, OrderType type, String call, FlexObserver<QueryMyCoinResultBean> observer) {
        // This uses the same Voice-or-IMAGE_TEXT rule as startCall and adds the call id under
        // callId. It calls the queryMyCoin endpoint, and the observer receives a
        // QueryMyCoinResultBean.
        Map<String, String> param = RetrofitUtlis.getDefaultParam(context);
        if (type != OrderType.Voice) {
            param.put("callType", "IMAGE_TEXT");
        } else {
            param.put("callType", "VOICE");
        }
        param.put("callId", call);
        RetrofitUtlis.getInstance().getTeServceRetrofit().queryMyCoin(param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void checkSensitiveWord(String text, String messageId, MessageCheckListener listener) {
        // This makes no Retrofit request: text and messageId go straight to the IolManager
        // singleton, and the result reaches the caller through listener rather than through an
        // observer.
        IolManager.getInstance().checkSensitiveWords(text, messageId, listener);
    }


    /**
     * @param context
     * @param observer
     */
    @Override
    public void addShakeTime(Context context, FlexObserver<BaseHttpResultBean> observer) {
        // Puts no keys of its own, so the request carries only what getDefaultParam returns.
        Map<String, String> param = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit().addShakeTime(param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void requestHasCollectTransltor(Context context, String translatorId, FlexObserver<CollectTranslatorResultBean> observer) {
        // Asks whether translatorId is already collected; unlike collectTranslator, it sends no
        // flowId.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("translatorId", translatorId);
        RetrofitUtlis.getInstance().getTeServceRetrofit().checkCollectedTransaltor(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void collectTranslator(Context context, String translatorId,String flowId,FlexObserver<BaseHttpResultBean> observer) {
        // Collects the translator for the given flow. Both ids are put without checks.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("translatorId", translatorId);
        map.put("flowId", flowId);
        RetrofitUtlis.getInstance().getTeServceRetrofit().collectTransaltor(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 分享消息
     * @param context
     * @param flowId
     * @param translatorId
     * @param message
     * @param observer
     */
    public void shareMessage(Context context, String flowId, String translatorId, IMMessage message, FlexObserver<ShareImMessageResultBean> observer) {

        // Uses the same type-to-field mapping as collectMessage, with two differences: translator
        // and source text pass through Html.fromHtml(...).toString() to drop markup, and
        // translatorId is added. This method is not declared on ImModel, so callers need an
        // ImModelIml reference to reach it.
        String askType = "";
        String answerType = "";
        String ask = "";
        String answer = "";
        String askVoiceTime = "";
        String answerVoiceTime = "";
        String sendType = "";

        switch (message.getMessageType()) {
            case 1: // 翻译文本

                answerType = "TEXT";
                // fromHtml parses the stored text as HTML, and toString keeps only the plain
                // characters; for example "<b>Hi</b>" becomes "Hi".
                answer = Html.fromHtml(message.getTextContent()).toString();
                sendType = "TRANSLATOR";
                break;

            case 2: // 翻译图片

                answerType = "IMAGE";
                answer = message.getImageSercviceUrl();
                sendType = "TRANSLATOR";
                break;

            case 3: // 翻译语音
                answerType = "VOICE";
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;

            case 4: // 文本 + 文本
                askType = "TEXT";
                answerType = "TEXT";
                // Here the source text is stripped as well. Image and voice sources in cases 6 to
                // 9 are sent as stored.
                ask = Html.fromHtml(message.getSrcMeesageContent()).toString();
                answer = Html.fromHtml(message.getTextContent()).toString();;
                sendType = "TRANSLATOR";
                break;

            case 5: // 文本 + 语音
                askType = "TEXT";
                answerType = "VOICE";
                ask = Html.fromHtml(message.getSrcMeesageContent()).toString();
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;

            case 6: // 图片 + 文本
                askType = "IMAGE";
                answerType = "TEXT";
                ask = message.getSrcMeesageContent();
                answer = Html.fromHtml(message.getTextContent()).toString();;
                sendType = "TRANSLATOR";
                break;

            case 7: // 图片 + 语音
                askType = "IMAGE";
                answerType = "VOICE";
                ask = message.getSrcMeesageContent();
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;

            case 8: // 语音 + 文本
                askType = "VOICE";
                answerType = "TEXT";
                ask = message.getSrcMeesageContent();
                askVoiceTime = message.getSrcVoiceMessageTime();
                answer = Html.fromHtml(message.getTextContent()).toString();;
                sendType = "TRANSLATOR";
                break;

            case 9: // 语音 + 语音
                askType = "VOICE";
                answerType = "VOICE";
                ask = message.getSrcMeesageContent();
                askVoiceTime = message.getSrcVoiceMessageTime();
                answer = message.getVoiceSercviceUrl();
                answerVoiceTime = message.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;

            case 10: // 用户发送文字
                askType = "TEXT";
                // User text is sent without HTML stripping, unlike the translator text in cases 1,
                // 4, 5, 6 and 8.
                ask = message.getReadText();
                sendType = "USER";
                break;

            case 11: // 用户发送图片
                askType = "IMAGE";
                ask = message.getImageSercviceUrl();
                sendType = "USER";
                break;

            case 12: // 用户发送语音
                askType = "VOICE";
                ask = message.getVoiceSercviceUrl();
                askVoiceTime = message.getVoiceMessageTime();
                sendType = "USER";
                break;

            default:
                break;
        }


        Map<String, String> param = RetrofitUtlis.getDefaultParam(context);
        param.put("flowId", flowId);
        param.put("askType", askType);
        param.put("answerType", answerType);
        param.put("ask", ask);
        param.put("answer", answer);
        param.put("askVoiceTime", askVoiceTime);
        param.put("answerVoiceTime", answerVoiceTime);
        param.put("sendType", sendType);
        // translatorId is the one key that collectMessage does not send. It is put even when null
        // or empty.
        param.put("translatorId", translatorId);

        // This goes to the shareImMessage endpoint, and the observer receives a
        // ShareImMessageResultBean instead of the base result that collectMessage returns.
        RetrofitUtlis.getInstance().getTeServceRetrofit().shareImMessage(param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
