/*
 * Contract between the instant-message call screen and whatever drives it. It mixes UI commands
 * with getters. The commands switch between text chat and voice, show dialogs, loading states and
 * notifications, and add or change items in the message list. The getters let the caller read the
 * current call's settings: order and call type, translator id, source and target language ids,
 * call source and the message list. An implementation must supply both kinds, since the caller
 * reads its state through these getters instead of holding it.
 */
package com.brarilin.te.business.im.presenter;

import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.business.im.bean.ArticalBean;
import com.brarilin.te.business.im.bean.HangCallBean;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.te.iol8.telibrary.cons.ImEnum;

import java.util.ArrayList;

/**
 * View层接口
 */

public interface IMView {
    void initCallData(OrderType imCallType);
    void changToVoice();
    void showAndHideCollectTranslator(boolean isShow);
    void goLogin();
    void changNetQuality(int quality);
    void onMessagePauseInput(TranslatorInfoBean translatorInfoBean);
    void onMessageInput();
    void shareImMessage(ShareBean shareBean);
    boolean getAPPisBackgroup();
    int addMessageItem(IMMessage imMessage);
    void changeMessageItem(int position, IMMessage iMMessage);
    void notifyItemChange(int positionStart);
    void changeToIM(OrderType type);
    /**
     * getCurrentShowType and getOrderType both return an OrderType, the same type that changeToIM
     * and initCallData take. The mode being shown and the order's type are therefore read through
     * separate getters.
     */
    OrderType getCurrentShowType();
    OrderType getOrderType();
    CallType getCallType();
    String getTranslatorId();
    String getCallSource();
    String getSrcLanId();
    String getTarLanId();
    String getCallLocal();
    boolean getIsMainCall();
    boolean getIsTelePhone();
    ArrayList<IMMessage> getIMMessages();
    void goArticalWebView(ArticalBean articalBean);
    void finishActivity();
    void sartCountDown();
    void setSendExceptionHangupMessage(boolean hasSendHangup);
    void showPassiveHangupDialog(String message, boolean hasResource);
    void setTranslaotInfo(TranslatorInfoBean translaotInfo);
    void changeToCallWaitFragment();
    void showNoPackageDialog(OrderType orderType);
    void creadLoading();
    void dismissLoading();
    void showCallTranslatorError();
    void showGoBuyPackageAndHangup(String title,String message);
    void showGoBuyPackage(String title,String message);
    void gotoServiceEndUi(HangCallBean hangCallBean);
    boolean isFristContentClickVoiceCall();
    void showNewMessage(ImEnum.MessageType type, String message);
    void showImCallPopuwindow();
    void showImMessageNotifycation(String message);
    void showTextAndVoiceChangeUi();
    void showTranslaorGetOrder();
    void addSystemMessage(IMMessage imMessage);
}
