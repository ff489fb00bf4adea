package com.brarilin.te.business.im.model;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.te.business.im.bean.CallBillingResultBean;
import com.brarilin.te.business.im.bean.CollectTranslatorResultBean;
import com.brarilin.te.business.im.bean.HangCallResult;
import com.brarilin.te.business.im.bean.QueryMyCoinResultBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.interf.MessageCheckListener;

public interface ImModel {
    /**
     * All network methods deliver their result through the given observer rather than returning a
     * value.
     */
    void teServiceHangeup(Context context, HangCallEntity.HangCallInfo info, FlexObserver<HangCallResult> observer);

    /**
     * <p>
     * <p>
     * flowId   String true 订单编号 无
     * content  String true 内容 null
     */
    void commitFristContent(Context context, String flowId, String content, FlexObserver<BaseHttpResultBean> observer);

    /**
     * <p>
     * flowId   String true 订单编号 无
     * translatorId String true 翻译员Id    无
     * srcLangId    String true 源语言Id    无
     * tarLangId    String true 目标语言Id    无
     * callType String true 通话类型 自动加到Url后面
     * orderType String true 订单类型 传下单时的类型(实时 跟 单次)  传下单的是的类型 自动加到Url后面
     * callSource String true	电话来源 传VOICE上面的type 或者依据通话类型来
     */
    void startCall(Context context, String flowId, String translatorId, String srcLangId, String tarLangId, OrderType type, String callType, String orderType,String callSource, FlexObserver<CallBillingResultBean> observer);

    /**
     * Each src and tar argument pair describes one side of a billed message; unused sides are
     * passed as empty strings.
     */
    void itemBilling(Context context, String callId, String srcLangId, String tarLangId, OrderType type, String srcType, String tarType, String srcText, String tarText, String srcImage, String tarImage, String srcMp3, String tarMp3, String srcDuration, String tarDuration, FlexObserver<CallBillingResultBean> observer);


    /**
     * Asks the service to switch the given call to voice.
     */
    void serviceChangeToVoice(Context context, String callId, String srcLang, String tarLang, String translatorId, FlexObserver<CallBillingResultBean> observer);

    /**
     * dao 添加数据
     */
    void daoAddMessage(Context context, IMMessage message);

    /**
     * dao 更新数据
     */
    void daoUpdateMessage(Context context, IMMessage message);

    /**
     * 收藏用户或者翻译的消息
     *
     * @param flowId
     * @param message
     * @param observer
     */
    void collectMessage(Context context, String flowId, IMMessage message, FlexObserver<BaseHttpResultBean> observer);

    /**
     * 检测套餐
     *
     * @param orderType
     * @param observer
     */
    void checkPackge(Context context, OrderType orderType, String callId, FlexObserver<QueryMyCoinResultBean> observer);

    /**
     * Sensitive word check, reported through the listener rather than an observer.
     */
    void checkSensitiveWord(String text, String messageId, MessageCheckListener listener);

    /**
     * Request carries only the default parameters.
     */
    void addShakeTime(Context context, FlexObserver<BaseHttpResultBean> observer);

    void requestHasCollectTransltor(Context context, String translatorId, FlexObserver<CollectTranslatorResultBean> observer);

    void collectTranslator(Context context, String translatorId,String flowId, FlexObserver<BaseHttpResultBean> observer);
}
