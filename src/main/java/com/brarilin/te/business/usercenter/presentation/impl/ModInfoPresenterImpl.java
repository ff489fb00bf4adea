/*
 * Implements the account editing presenter by delegating each request to the UserInfoModCase
 * singleton and turning replies into numeric codes for the view. Simple edits share
 * BaseHttpResultObserver. Verification code requests use IdentifyObserver, which can chain into
 * ImgCodeObserver to fetch a picture code when the server asks for one. The picture code from the
 * last request is kept in a field so the reply can be judged against it.
 */
package com.brarilin.te.business.usercenter.presentation.impl;

import android.text.TextUtils;
import android.util.Log;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.NewIdentifyResultBean;
import com.brarilin.te.business.usercenter.domain.UserInfoModCase;
import com.brarilin.te.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.te.common.BaseHttpResultBean;

import io.reactivex.annotations.NonNull;

public class ModInfoPresenterImpl implements ModInfoPresenter.Presenter {
    private ModInfoPresenter.View mView;
    private UserInfoModCase mUserInfoModCase;
    /**
     * Set to true once a picture code has been received and shown.
     */
    private boolean isNeedPicCode = false;
    /**
     * Holds the picture code sent with the latest getCode or getCode2 call; IdentifyObserver reads
     * it when the reply arrives.
     */
    private String mPicCode = "";
    /**
     * Holds the last verification code reply; it is replaced on each reply.
     */
    private NewIdentifyResultBean mNewIdentifyResultBean;

    public ModInfoPresenterImpl(ModInfoPresenter.View view) {
        mView = view;
        mUserInfoModCase = UserInfoModCase.getInstance();
    }

    /*绑定手机号*/
    @Override
    public void bindPhoneNumber(final String phone, String password, final String picCode) {
        mUserInfoModCase.bindPhone(phone, password, picCode, new BaseHttpResultObserver());
    }

    @Override
    public void bindMail(String email, final String picCode) {
        mUserInfoModCase.bindMail(email, picCode, new BaseHttpResultObserver());
    }

    /**
     * Shared observer for simple edits. Server codes 1006 and 1012 are passed through; otherwise
     * result 1 shows 1001, and another result shows nothing.
     */
    class BaseHttpResultObserver extends FlexObserver<BaseHttpResultBean> {
        @Override
        public void onNext(@NonNull BaseHttpResultBean obj) {
                if (!TextUtils.isEmpty(obj.getCode())) {
                    if (obj.getCode().equals("1006")) {
                        mView.showMessage(1006);
                        return;
                    } else if (obj.getCode().equals("1012")) {
                        mView.showMessage(1012);
                        return;
                    }
                }
            if (1 == obj.getResult()) {
                mView.showMessage(1001);
            }
        }

        @Override
        public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
            return false;
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(@NonNull Throwable e) {
            // Any error on a simple edit is logged and reported to the view as code 1007.
            Log.e("likuan", e.toString());
            mView.showMessage(1007);
        }
    }

    /**
     * 重置密码
     */
    @Override
    public void modPwd(String phone, String newPwd, String code) {
        // The verification code is passed before the new password here, which is a different order
        // from this method's parameters.
        mUserInfoModCase.modPwd(phone, code, newPwd, new BaseHttpResultObserver());
    }

    /**
     * 重置昵称
     */
    @Override
    public void modNick(String nickName, final String email) {
        // The second argument is forwarded unchanged as the second parameter of modUserInfo.
        mUserInfoModCase.modUserInfo(nickName, email, new BaseHttpResultObserver());
    }


    @Override
    public void modHeadPic() {

    }

    @Override
    public void modifyPs(String oldPs, String newPs, String confirmPS) {
        // Uses a listener instead of an observer; success calls modifySuccess on the view.
        mUserInfoModCase.modifyPs(oldPs, newPs, confirmPS, new UserInfoModCase.ModifyPsListener() {
            @Override
            public void onSuccess() {
                mView.modifySuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                // Code 0 shows the message returned with the failure; any other code shows the
                // generic busy message.
                if (code == 0) {
                    ToastUtil.showMessage(msg);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }
        });
    }

    @Override
    public void getCode(String phone, String picCode, String scene) {
        // Stored before the request is sent so the reply handler checks against this call's
        // picture code.
        this.mPicCode = picCode;
        mUserInfoModCase.getCode(phone, picCode, scene, new IdentifyObserver());
    }

    @Override
    public void getCode2(String phone, String picCode, String scene) {
        this.mPicCode = picCode;
        mUserInfoModCase.getCode2(phone, picCode, scene, new IdentifyObserver());
    }

    @Override
    public void onError(String error) {

    }

    class IdentifyObserver extends FlexObserver<NewIdentifyResultBean> {
        @Override
        public void onNext(@NonNull NewIdentifyResultBean obj) {
            // Kept even when one of the checks below rejects the reply.
            mNewIdentifyResultBean = obj;

            // Code 1012 is reported before the data is inspected.
            if (obj.getCode() != null && obj.getCode().equals("1012")) {
                mView.showMessage(1012);
                return;
            }

            // No code came back even though a picture code was sent, so it is treated as an error
            // (1007). A missing data field is shown as the same error.
            if (obj.getData() == null) {
                mView.showMessage(1007);
                return;
            }
            // A reply without a verification code counts as an error only when a picture code was
            // sent; with an empty picture code it falls through to the image check.
            if (obj.getData().getIdentifyingCode() == null && !TextUtils.isEmpty(mPicCode)) {
                mView.showMessage(1007);
                return;
            }
            // When the server asks for an image code, a picture is fetched and ImgCodeObserver
            // shows it.
            if (obj.getData().isNeedImageCode()) {
                mUserInfoModCase.getImageIdentify(new ImgCodeObserver());
            }
        }

        @Override
        public boolean doInBackground(NewIdentifyResultBean newIdentifyResultBean) {
            return false;
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(@NonNull Throwable e) {
            // Errors here are only logged; the view gets no message.
            Log.e("likuan", e.toString());
        }
    }

    class ImgCodeObserver extends FlexObserver<String> {
        @Override
        public void onNext(@NonNull String result) {
            // A null picture leaves both the flag and the view unchanged.
            if (result != null) {
                isNeedPicCode = true;
                mView.showPicCode(result);
            }
        }

        @Override
        public boolean doInBackground(String result) {
            return false;
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(@NonNull Throwable e) {

        }
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }
}
