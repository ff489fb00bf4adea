/*
 * Drives the coin gift screen. inidata decides which state the screen shows from the login status
 * and the stored user statistics. dealShareData checks the form input and either shows a toast,
 * offers to buy coins or opens the confirm dialog. shareBabi then sends the gift through
 * ShareBabiModel and builds the message shown after success. The view is both the display and the
 * source of the phone and amount, which are read again at each step.
 */
package com.brarilin.te.business.usercenter.presentation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.RegularUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.business.usercenter.modle.ShareBabiModel;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.ShareBabiTagBean;
import com.brarilin.te.util.TeUtil;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShareBabiPresentation {
    private ShareBabiView mShareBabiView;
    /**
     * Set only by inidata; dealShareData reads its share limit, so inidata must run before a gift
     * is checked.
     */
    private UserStaticsEntity.UserStaticsInfo mUserStaticsInfo;
    private ShareBabiModel mShareBabiModel;
    private Context mContext;

    public ShareBabiPresentation(Context context, ShareBabiView shareBabiView) {
        mContext = context;
        mShareBabiView = shareBabiView;
        mShareBabiModel = new ShareBabiModel();
    }

    /**
     * A logged-in user with statistics whose share limit is at least 50 gets the gift form; a
     * limit of 30 gives 30 - 50 < 0 and shows the insufficient state, as do missing statistics. A
     * user who is not logged in sees the unlogin state.
     */
    public void inidata() {
        TeApplication teApplication = TeUtil.getTeApplication(mContext);
        if (TeUtil.isLogin(mContext)) {
            // 取出用户统计信息
            mUserStaticsInfo = teApplication.getUserStaticsInfo();
            if (mUserStaticsInfo != null) {
                // 宝币不足50
                if (mUserStaticsInfo.getShareMaxCoin() - 50 < 0) {
                    mShareBabiView.showBabiInsufficient();
                } else {
                    mShareBabiView.showShareBabi();
                }
            } else {
                // 宝币不足50
                mShareBabiView.showBabiInsufficient();
            }
        } else {
            mShareBabiView.showUnlogin();
        }
    }

    /**
     * 处理赠送的数据
     */
    public void dealShareData() {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty phone, bad format, own number, empty amount, then amount rules.
        String friendPhone = mShareBabiView.getFriendPhone();
        String shareBabiNum = mShareBabiView.getShareBabiNum();

        //检查手机号和宝币数量
        if (TextUtils.isEmpty(friendPhone)) {
            ToastUtil.showMessage(R.string.share_babi_friend_phone_hint);
            return;
        }

        if (!RegularUtil.isMobileNumber(friendPhone)) {
            ToastUtil.showMessage(R.string.login_old_phone_error);
            return;
        }

        //是否是自己的手机号
        String userPhone = TeUtil.getTeApplication(mContext).getUserBean().getPhone();
        if (friendPhone.equals(userPhone)) {
            ToastUtil.showMessage(R.string.share_babi_unable_share_myself);
            return;
        }
        if (TextUtils.isEmpty(shareBabiNum)) {
            ToastUtil.showMessage(R.string.share_babi_give_babi_num_tips);
            return;
        }

        try {
            // A non-numeric entry such as "abc" throws NumberFormatException, and the catch below
            // shows the "input a number" toast; the same catch handles any other exception raised
            // in this block.
            Integer shareCoin = Integer.valueOf(shareBabiNum);

            if (shareCoin < 50) {
                ToastUtil.showMessage(R.string.share_babi_min_num_babi);
                return;
            }

            //宝币数量不足
            if (shareCoin > mUserStaticsInfo.getShareMaxCoin()) {
                mShareBabiView.showBuyBabiDialog(shareCoin + "");
                return;
            }

        } catch (Exception e) {
            ToastUtil.showMessage(R.string.common_please_input_num);
            return;
        }

        // Reached only when every check passed; the confirm dialog then leads to shareBabi.
        mShareBabiView.showShareDialog();
    }


    /**
     * Phone and amount are read again from the view when the request is sent, so they reflect the
     * fields at that moment and not the values checked by dealShareData.
     */
    public void shareBabi(final ShareBabiTagBean shareBabiTagBean) {
        mShareBabiView.createLoaing();
        mShareBabiModel.shareBabi(mContext, mShareBabiView.getFriendPhone(), mShareBabiView.getShareBabiNum(), shareBabiTagBean.getTag(), shareBabiTagBean.getContent(), new FlexObserver<BaseHttpResultBean>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull BaseHttpResultBean baseHttpResultBean) {
                mShareBabiView.dismissLoading();
                // Only result 1 counts as success; any other result shows the server's message
                // text.
                if (1 == baseHttpResultBean.getResult()) {

                    TeApplication teApplication = TeUtil.getTeApplication(mContext);
                    String shareCoinTagContent;
                    // The tag list comes from the app config as JSON, in the Chinese version when
                    // the app language contains "zh" and the English version otherwise.
                    if (teApplication.getAppLanguage().contains("zh")) {
                        shareCoinTagContent = teApplication.getConfigDataBean().getShareCoinTagContent();
                    } else {
                        shareCoinTagContent = teApplication.getConfigDataBean().getShareCoinTagContentEn();
                    }
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<ShareBabiTagBean>>() {
                    }.getType();
                    ArrayList<ShareBabiTagBean> shareBabiTagArrayList = (ArrayList<ShareBabiTagBean>) gson.fromJson(shareCoinTagContent, type);

                    String conent;

                    //判断是否是最后一个
                    if (shareBabiTagBean.getTag().equals(shareBabiTagArrayList.get(shareBabiTagArrayList.size()-1).getTag())) {
                        conent = shareBabiTagArrayList.get(0).getContent();
                    } else {
                        conent = shareBabiTagBean.getContent();
                    }

                    // "xxx" in the content stands for the amount; with content "gave you xxx
                    // coins" and amount "100", every occurrence is replaced, giving "gave you 100
                    // coins".
                    if (conent.contains("xxx")) {
                        conent = conent.replace("xxx", mShareBabiView.getShareBabiNum());
                    }

                    mShareBabiView.showShareConentDialog(mShareBabiView.getShareBabiNum(),conent);

                } else {
                    ToastUtil.showMessage(baseHttpResultBean.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Any network or parsing error closes the loading state and shows the generic busy
                // message.
                mShareBabiView.dismissLoading();
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public boolean doInBackground(BaseHttpResultBean o) {
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
