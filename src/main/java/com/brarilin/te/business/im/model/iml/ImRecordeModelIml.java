/*
 * Builds the server requests for a chat with one translator and reads that chat's stored history.
 * The status, collect and share requests each add their fields to the app's default parameter map.
 * Each then subscribes the caller's observer, so the request runs on the network scheduler and the
 * callbacks run on the Android main thread. Collect and share turn one IMMessage into ask and
 * answer fields in the same way, based on its message type. Share also sends the translator id and
 * strips HTML from most text content. History is read synchronously from the GreenDao manager,
 * with no Rx chain.
 */
package com.brarilin.te.business.im.model.iml;

import android.content.Context;
import android.text.Html;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.business.im.bean.ShareImMessageResultBean;
import com.brarilin.te.business.im.bean.TranslatorOnlineStatusResultBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.dao.manager.GreenDaoManager;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

public class ImRecordeModelIml {


    /**
     * Sends trId together with the default parameters. The parsed
     * TranslatorOnlineStatusResultBean, or an error, reaches the subscriber on the main thread.
     */
    public void getTranslatorOnlineStatus(Context context, String trId, FlexObserver<TranslatorOnlineStatusResultBean> subscriber) {
        Map<String, String> defaultParam = RetrofitUtlis.getDefaultParam(context);
        defaultParam.put("trId", trId);
        // The request is subscribed on the network scheduler and disposed on io. Its results are
        // observed on the main thread, so the subscriber may touch views directly.
        RetrofitUtlis.getInstance().getTeServceRetrofit().translatorOnlineStatus(defaultParam)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Blocks on the database query in the calling thread, which is why ImRecordPresenter calls it
     * inside an io-scheduled map. The arguments are passed on in a different order: md5, then
     * limit, then resourceId.
     */
    public ArrayList<IMMessage> getChatRecordsFromDao(Context context,String md5,long resourceId,int limit){
        // The cast requires the manager to return an ArrayList; any other List implementation
        // throws ClassCastException.
        return (ArrayList<IMMessage>) GreenDaoManager.getInstance(context).getUserMessage(md5,limit,resourceId);
    }

    /**
     * Types 10 to 12 fill only the ask side and send USER. Types 1 to 3 fill only the answer side.
     * Types 4 to 9 pair a user message with the translator's reply, so they fill both sides and
     * send TRANSLATOR.
     */
    public void collectMessage(Context context, String flowId, IMMessage imMessage, FlexObserver<BaseHttpResultBean> subscriber) {
        // All seven fields start as empty strings. Any field the matched case does not set is sent
        // as "". A message type that no case lists sends every field as "".
        String askType = "";
        String answerType = "";
        String ask = "";
        String answer = "";
        String askVoiceTime = "";
        String anwerVoiceTime = "";
        String sendType = "";

        switch (imMessage.getMessageType()) {
            case 10: // user text
                askType = "TEXT";
                ask = imMessage.getReadText();
                sendType = "USER";
                break;
            case 11: // user image
                askType = "IMAGE";
                ask = imMessage.getImageSercviceUrl();
                sendType = "USER";
                break;
            case 12: // user voice
                askType = "VOICE";
                ask = imMessage.getVoiceSercviceUrl();
                askVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "USER";
                break;
            case 1: // translator text
                answerType = "TEXT";
                answer = imMessage.getTextContent();
                sendType = "TRANSLATOR";
                break;
            case 3: // translator voice
                answerType = "VOICE";
                answer = imMessage.getVoiceSercviceUrl();
                anwerVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 2: // translator image
                answerType = "IMAGE";
                answer = imMessage.getImageSercviceUrl();
                sendType = "TRANSLATOR";
                break;
            case 4: // user text -> translator text
                askType = "TEXT";
                answerType = "TEXT";
                // For the paired types, ask comes from the source message content rather than from
                // the image or voice URL getters. Types 6 and 7 use the same source-content getter
                // even though askType is IMAGE.
                ask = imMessage.getSrcMeesageContent();
                answer = imMessage.getTextContent();
                sendType = "TRANSLATOR";
                break;
            case 5: // user text -> translator voice
                askType = "TEXT";
                answerType = "VOICE";
                ask = imMessage.getSrcMeesageContent();
                answer = imMessage.getVoiceSercviceUrl();
                anwerVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 6: // user image -> translator text
                askType = "IMAGE";
                answerType = "TEXT";
                ask = imMessage.getSrcMeesageContent();
                answer = imMessage.getTextContent();
                sendType = "TRANSLATOR";
                break;
            case 7: // user image -> translator voice
                askType = "IMAGE";
                answerType = "VOICE";
                ask = imMessage.getSrcMeesageContent();
                answer = imMessage.getVoiceSercviceUrl();
                anwerVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 8: // user voice -> translator text
                askType = "VOICE";
                answerType = "TEXT";
                ask = imMessage.getSrcMeesageContent();
                // On the paired voice types, the user's voice length comes from
                // getSrcVoiceMessageTime and the translator's from getVoiceMessageTime.
                askVoiceTime = imMessage.getSrcVoiceMessageTime();
                answer = imMessage.getTextContent();
                sendType = "TRANSLATOR";
                break;
            case 9: // user voice -> translator voice
                askType = "VOICE";
                answerType = "VOICE";
                ask = imMessage.getSrcMeesageContent();
                askVoiceTime = imMessage.getSrcVoiceMessageTime();
                answer = imMessage.getVoiceSercviceUrl();
                anwerVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
        }

        // Every key is always put, empty or not. For example, a type 5 message sends askType TEXT,
        // answerType VOICE, askVoiceTime "" and sendType TRANSLATOR, and answerVoiceTime is taken
        // from the message.
        Map<String, String> defaultParam = RetrofitUtlis.getDefaultParam(context);
        defaultParam.put("flowId", flowId);
        defaultParam.put("askType", askType);
        defaultParam.put("answerType", answerType);
        defaultParam.put("ask", ask);
        defaultParam.put("answer", answer);
        defaultParam.put("askVoiceTime", askVoiceTime);
        // The server key is answerVoiceTime, while the local variable is spelled anwerVoiceTime.
        defaultParam.put("answerVoiceTime", anwerVoiceTime);
        defaultParam.put("sendType", sendType);

        RetrofitUtlis.getInstance().getTeServceRetrofit().collectMessage(defaultParam)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the same type-to-field mapping as collectMessage, with two differences. It also sends
     * translatorId. Translator text, and user text paired with a translator reply, are run through
     * Html.fromHtml so the shared text carries no markup.
     */
    public void shareMessage(Context context, String flowId, String translatorId, IMMessage imMessage, FlexObserver<ShareImMessageResultBean> subscriber) {
        String askType = "";
        String answerType = "";
        String ask = "";
        String answer = "";
        String askVoiceTime = "";
        String anwerVoiceTime = "";
        String sendType = "";

        switch (imMessage.getMessageType()) {
            case 10: // user text
                askType = "TEXT";
                // User-only text is taken from getReadText and is not HTML-stripped, unlike the
                // translator text in types 1, 4, 6 and 8.
                ask = imMessage.getReadText();
                sendType = "USER";
                break;
            case 11: // user image
                askType = "IMAGE";
                ask = imMessage.getImageSercviceUrl();
                sendType = "USER";
                break;
            case 12: // user voice
                askType = "VOICE";
                ask = imMessage.getVoiceSercviceUrl();
                askVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "USER";
                break;
            case 1: // translator text
                answerType = "TEXT";
                // Strips the HTML tags. For example, "<b>hi</b> &amp; bye" becomes "hi & bye".
                answer = Html.fromHtml(imMessage.getTextContent()).toString();//去掉html标签
                sendType = "TRANSLATOR";
                break;
            case 3: // translator voice
                answerType = "VOICE";
                answer = imMessage.getVoiceSercviceUrl();
                anwerVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 2: // translator image
                answerType = "IMAGE";
                answer = imMessage.getImageSercviceUrl();
                sendType = "TRANSLATOR";
                break;
            case 4: // user text -> translator text
                askType = "TEXT";
                answerType = "TEXT";
                // Paired text sources (types 4 and 5) are stripped as well. The image and voice
                // sources of types 6 to 9 are passed on as stored.
                ask = Html.fromHtml(imMessage.getSrcMeesageContent()).toString();
                answer = Html.fromHtml(imMessage.getTextContent()).toString();
                sendType = "TRANSLATOR";
                break;
            case 5: // user text -> translator voice
                askType = "TEXT";
                answerType = "VOICE";
                ask = Html.fromHtml(imMessage.getSrcMeesageContent()).toString();
                answer = imMessage.getVoiceSercviceUrl();
                anwerVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 6: // user image -> translator text
                askType = "IMAGE";
                answerType = "TEXT";
                ask = imMessage.getSrcMeesageContent();
                answer = Html.fromHtml(imMessage.getTextContent()).toString();
                sendType = "TRANSLATOR";
                break;
            case 7: // user image -> translator voice
                askType = "IMAGE";
                answerType = "VOICE";
                ask = imMessage.getSrcMeesageContent();
                answer = imMessage.getVoiceSercviceUrl();
                anwerVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
            case 8: // user voice -> translator text
                askType = "VOICE";
                answerType = "TEXT";
                ask = imMessage.getSrcMeesageContent();
                askVoiceTime = imMessage.getSrcVoiceMessageTime();
                answer = Html.fromHtml(imMessage.getTextContent()).toString();
                sendType = "TRANSLATOR";
                break;
            case 9: // user voice -> translator voice
                askType = "VOICE";
                answerType = "VOICE";
                ask = imMessage.getSrcMeesageContent();
                askVoiceTime = imMessage.getSrcVoiceMessageTime();
                answer = imMessage.getVoiceSercviceUrl();
                anwerVoiceTime = imMessage.getVoiceMessageTime();
                sendType = "TRANSLATOR";
                break;
        }

        Map<String, String> defaultParam = RetrofitUtlis.getDefaultParam(context);
        defaultParam.put("flowId", flowId);
        // translatorId is sent only in the share request. The collect request carries the flow id
        // alone.
        defaultParam.put("translatorId", translatorId);
        defaultParam.put("askType", askType);
        defaultParam.put("answerType", answerType);
        defaultParam.put("ask", ask);
        defaultParam.put("answer", answer);
        defaultParam.put("askVoiceTime", askVoiceTime);
        defaultParam.put("answerVoiceTime", anwerVoiceTime);
        defaultParam.put("sendType", sendType);

        // The reply is parsed as a ShareImMessageResultBean, whose data the presenter passes on to
        // the view for sharing.
        RetrofitUtlis.getInstance().getTeServceRetrofit().shareImMessage(defaultParam)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
