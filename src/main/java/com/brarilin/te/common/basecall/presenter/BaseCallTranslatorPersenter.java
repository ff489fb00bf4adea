/*
 * Runs the checks that must pass before a translation call may begin and reports each outcome to a
 * BaseCallTranslatorView. prepareCall is the entry point: non-machine orders show loading, require
 * the app login plus a connected and logged-in IM session, then go through getUserPackageInfo,
 * which checks the remaining text or voice quota before judgeHasFristContent asks IolManager
 * whether an earlier call is still pending. The isCancleRecallConfirm flag is shared with those
 * asynchronous callbacks so a confirmed cancel suppresses their result. cancleOrder separately
 * cancels and hangs up the current flow.
 */
package com.brarilin.te.common.basecall.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.ImJudgeHasOrderResultBean;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.model.BaseCallTranslatorModle;
import com.brarilin.te.common.inter.UserStaticsDataListener;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.util.TeUtil;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.IolHangupCallListener;

import org.jivesoftware.smack.packet.Stanza;

public class BaseCallTranslatorPersenter {


    /**
     * Used for the app login check, the user statistics request and the IM re-login.
     */
    private Context mContext;
    private BaseCallTranslatorView mBaseCallTranslatorView;
    private BaseCallTranslatorModle mBaseCallTranslatorModle;
    /**
     * 取消翻译并确认
     */
    private boolean isCancleRecallConfirm;

    public boolean isCancleRecallConfirm() {
        return isCancleRecallConfirm;
    }

    /**
     * Setting this true while a judgeHasFristContent request is in flight makes its callbacks only
     * dismiss loading and drop the result; the next judgeHasFristContent call resets it to false.
     */
    public void setCancleRecallConfirm(boolean cancleRecallConfirm) {
        isCancleRecallConfirm = cancleRecallConfirm;
    }

    /**
     * Both arguments are stored as given; the view receives every callback from this presenter.
     */
    public BaseCallTranslatorPersenter(Context mContext, BaseCallTranslatorView mBaseCallTranslatorView) {
        this.mContext = mContext;
        this.mBaseCallTranslatorView = mBaseCallTranslatorView;
        mBaseCallTranslatorModle = new BaseCallTranslatorModle();
    }


    /**
     * 进入IM界面之前的判断
     *
     * @param sourceLanguageId 源语言ID
     * @param targetLanguageId 目标语言ID
     * @param orderType        下单的方式
     * @param callFlag         呼叫的方式
     */
    public void prepareCall(
            String sourceLanguageId,
            String targetLanguageId,
            OrderType orderType,
            CallType callFlag,
            String translatorId,
            String callLocal,
            String callSource) {
        // Machine orders skip the loading indicator and the quota check; if the app user is logged
        // in and IM is connected they still go through the pending-order check, otherwise canCall
        // fires at once with no checks at all.
        if (OrderType.Machine == orderType) {
            // Unlike the non-machine branch, only isConnected is tested here, not IolManager's
            // isLogin.
            if (TeUtil.isLogin(mContext) && IolManager.getInstance().isConnected()) {
                judgeHasFristContent(sourceLanguageId, targetLanguageId, orderType, callFlag, translatorId, callLocal, callSource);
            } else {
                mBaseCallTranslatorView.canCall(sourceLanguageId,
                        targetLanguageId,
                        orderType,
                        callFlag, translatorId, callLocal, callSource);
            }
        } else {
            //loading
            mBaseCallTranslatorView.showLoading();
            //查询用户的流量包
            if (TeUtil.isLogin(mContext)) {
                // Both a live connection and an IM login are needed; either one missing leads to
                // the re-login branch.
                if (IolManager.getInstance().isConnected() && IolManager.getInstance().isLogin()) {
                    //调用接口查询用户的流量包
                    getUserPackageInfo(sourceLanguageId,
                            targetLanguageId,
                            orderType,
                            callFlag, translatorId, callLocal, callSource);
                } else {
                    //dissmiss loading
                    mBaseCallTranslatorView.dismissLoading();
                    //重新登录IM，并提示网络繁忙
                    ImManager.getIntance().imLogin(mContext, TeUtil.getTeApplication(mContext).getUserBean().getUserId());
                    // The IM login is only started here and the call is not retried, so the user
                    // has to start the call again.
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            } else {
                //dismiss loading
                mBaseCallTranslatorView.dismissLoading();
                //跳转界面到登录相关界面
                mBaseCallTranslatorView.isUnlogin();
            }

        }
    }


    /**
     * 获取用户是否有当前的流量包
     *
     * @param sourceLanguageId 源语言ID
     * @param targetLanguageId 目标语言ID
     * @param orderType        下单的方式
     * @param callFlag         呼叫的方式
     */
    public void getUserPackageInfo(final String sourceLanguageId,
                                   final String targetLanguageId,
                                   final OrderType orderType,
                                   final CallType callFlag,
                                   final String translatorId,
                                   final String callLocal,
                                   final String callSource) {
        // The request is asynchronous; loading stays up until a branch below or
        // judgeHasFristContent dismisses it.
        TeUtil.getUserStaticsData(mContext, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                // Every type except Voice is measured against getTextTime and Voice against
                // getTime; for example a Picture order with textTime 0 opens
                // showNoPackageDialog(Picture), while textTime 5 moves on to the pending-order
                // check.
                if (orderType != OrderType.Voice) {
                    //剩余的文字包
                    if (userStaticsInfo.getTextTime() <= 0) {
                        //dissmiss loading
                        mBaseCallTranslatorView.dismissLoading();
                        //弹出无有效包的窗口;
                        mBaseCallTranslatorView.showNoPackageDialog(orderType);
                    } else {
                        //判断是否有有首条内容
                        judgeHasFristContent(sourceLanguageId, targetLanguageId, orderType, callFlag, translatorId, callLocal, callSource);
                    }
                } else {
                    //剩余的语音包
                    if (userStaticsInfo.getTime() <= 0) {
                        //dissmiss loading
                        mBaseCallTranslatorView.dismissLoading();
                        //弹出无有效包的窗口;
                        mBaseCallTranslatorView.showNoPackageDialog(orderType);
                    } else {
                        //判断是否有有首条内容
                        judgeHasFristContent(sourceLanguageId, targetLanguageId, orderType, callFlag, translatorId, callLocal, callSource);
                    }
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

                // On failure loading is dismissed with no message and no dialog.
                mBaseCallTranslatorView.dismissLoading();
            }
        });
    }


    /**
     * 获取当前用户是否有未完成的订单
     *
     * @param sourceLanguageId 源语言ID
     * @param targetLanguageId 目标语言ID
     * @param orderType        下单的方式
     * @param callFlag         呼叫的方式
     */
    public void judgeHasFristContent(
            final String sourceLanguageId,
            final String targetLanguageId,
            final OrderType orderType,
            final CallType callFlag,
            final String translatorId,
            final String callLocal,
            final String callSource) {
        //重置取消标记
        isCancleRecallConfirm = false;

        // The flag is cleared just before the request so a cancel from an earlier attempt cannot
        // swallow this one.
        IolManager.getInstance().checkUserCallback(new ApiClientListener() {
            @Override
            public void successDo(String data, int returnCode) {
                // Loading is dismissed before the cancel check so it closes even when the result
                // is dropped.
                mBaseCallTranslatorView.dismissLoading();
                if (isCancleRecallConfirm) {
                    return;
                }
                ImJudgeHasOrderResultBean imJudgeHasOrderResultBean = new Gson().fromJson(data, ImJudgeHasOrderResultBean.class);

                // Only result 1 (SUCCESS) is read further; 0 or any other value shows the server
                // msg as a toast.
                if (BaseHttpResultBean.SUCCESS == imJudgeHasOrderResultBean.getResult()) {
                    // Only the exact string "1" counts as a pending call; null or any other value
                    // leads to canCall.
                    if ("1".equals(imJudgeHasOrderResultBean.getData().getHasCallBack())) {
                        //有未完成的通话
                        mBaseCallTranslatorView.showHasOrderDialog(sourceLanguageId,
                                targetLanguageId,
                                orderType,
                                callFlag, translatorId, callLocal, callSource);

                    } else {
                        //可以直接呼叫
                        mBaseCallTranslatorView.canCall(sourceLanguageId,
                                targetLanguageId,
                                orderType,
                                callFlag, translatorId, callLocal, callSource);
                    }
                } else {
                    ToastUtil.showMessage(imJudgeHasOrderResultBean.getMsg());
                }


            }

            @Override
            public void successDo(String errorMsg, int returnCode, Stanza stanza) {
                // This overload only dismisses loading; it opens no dialog and shows no toast.
                mBaseCallTranslatorView.dismissLoading();
            }

            @Override
            public void errorDo() {
                mBaseCallTranslatorView.dismissLoading();
                // A cancelled attempt fails silently; otherwise a network-busy toast appears.
                if (isCancleRecallConfirm) {
                    return;
                }
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });


    }

    /**
     * 取消翻译
     */
    public void cancleOrder() {
        // An empty or null flow id means there is no call to end, so nothing happens.
        String flowId = IolManager.getFlowId();
        if (!TextUtils.isEmpty(flowId)) {
            // The local call is cancelled first, then the hang-up is sent for the flow id read
            // above.
            IolManager.getInstance().cancelCall();
            IolManager.getInstance().hangUpCall(flowId, new IolHangupCallListener() {
                // Both hang-up callbacks are empty, so neither success nor failure reaches the
                // view.
                @Override
                public void successDo(HangCallEntity hangCallEntity, int returnCode) {

                }

                @Override
                public void errorDo() {

                }
            });
        }

    }


}
