/*
 * Drives the shake screen: each public method starts one ShakeModel request and turns its outcome
 * into ShakeView calls and toasts. The two prize flows bracket the request with creatLoading and
 * dimissLoading, and on failure also open the result dialog with false. The error code from the
 * model decides the toast: 0 shows the server's message, anything else a generic busy text. The
 * shake-count flow shows only toasts and never touches the view.
 */
package com.brarilin.te.business.shake.presenter;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.business.shake.bean.ShakeGiftBean;
import com.brarilin.te.business.shake.model.ShakeModel;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.util.TeUtil;

import io.reactivex.annotations.NonNull;

public class ShakePresenter {
    private Context mContext;
    private final ShakeModel mShakeModel;
    private ShakeView mShakeView;

    public ShakePresenter(Context context, ShakeView shakeView) {
        mContext = context;
        mShakeView = shakeView;
        mShakeModel = new ShakeModel();
    }

    /**
     * 摇礼物
     */
    public void ShakePrize() {
        // Guests get the login dialog, and no request is sent or loading shown.
        if (!TeUtil.isLogin(mContext)) {
            mShakeView.showLoginDialog();
            return;
        }
        mShakeView.creatLoading();
        mShakeModel.ShakePrize(mContext, new ShakeModel.ShakePrizeListener() {
            @Override
            public void onSuccess(ShakeGiftBean shakeGiftBean) {
                // Loading is closed first in every callback, so each outcome clears the indicator
                // opened above.
                mShakeView.dimissLoading();
                mShakeView.showShakeGiftDilog(shakeGiftBean);

            }

            @Override
            public void onFail(int errorCode, String msg) {
                mShakeView.dimissLoading();
                mShakeView.showShakeGiftResultDilog(false);

                // Example: a server reply with result 2 and msg "no chances" arrives here as
                // errorCode 0 and shows "no chances"; a timeout arrives as -1 and shows
                // common_net_busy.
                if (errorCode == 0) {
                    ToastUtil.showMessage(msg);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }
        });
    }

    /**
     * 玩家领取礼物
     */
    public void getShakePrize() {
        // Unlike ShakePrize, no login check precedes this request.
        mShakeView.creatLoading();

        mShakeModel.getShakePrize(mContext, new ShakeModel.GetShakePrizeListener() {
            @Override
            public void onSuccess(String msg) {
                mShakeView.dimissLoading();
                mShakeView.showShakeGiftResultDilog(true);

            }

            @Override
            public void onFail(int errorCode, String msg) {
                mShakeView.dimissLoading();
                mShakeView.showShakeGiftResultDilog(false);

                if (errorCode == 0) {
                    ToastUtil.showMessage(msg);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }
        });
    }


    public void addShakeTime() {
        mShakeModel.addShakeTime(mContext, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean body) {
                return false;
            }

            @Override
            public void onNext(@NonNull BaseHttpResultBean body) {
                // Result 1 means the count was added; otherwise the server's message is shown as
                // given.
                if (1 == body.getResult()) {
                    ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                } else {
                    ToastUtil.showMessage(body.getMsg());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any stream error, network or otherwise, shows the generic busy text.
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
