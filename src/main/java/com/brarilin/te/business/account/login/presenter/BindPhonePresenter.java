/*
 * Drives the bind-phone screen: it checks the phone number from the view and requests an SMS code
 * through AccountLogic. When the server asks for one, it downloads an image captcha first. It then
 * submits the typed code as a bind-login. Every network callback checks the shared isDestory flag
 * before it touches the view, so the owner must set that flag once the screen is gone. The last
 * number that received a code is remembered, so asking again for the same number reopens the code
 * dialog instead of sending a new request.
 */
package com.brarilin.te.business.account.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.LoginDataBean;
import com.brarilin.te.business.account.login.bean.NewIdentifyBean;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.common.logic.AccountLogic;
import com.brarilin.te.common.manager.ImManager;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.LoginAndRegistUtil;
import com.brarilin.te.util.TeUtil;

import de.greenrobot.event.EventBus;

public class BindPhonePresenter {


    private BindPhoneView mBindPhoneView;
    private Context mContext;
    /**
     * Set by the owner through setDestory; when it is true, each async callback below returns
     * before any view call.
     */
    private boolean isDestory;
    /**
     * Bound to the main looper, so view calls from the file-download callbacks run on the main
     * thread, whatever thread the download reports on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The phone that last got an SMS code; it is set only in the branch of getIdentify that needs
     * no image code.
     */
    private String hasGetIdentifyPhone;
    private final TeApplication mTeApplication;
    /**
     * The last response from getIdentify; the view reads it through the getter.
     */
    private NewIdentifyBean mIdentifyBean;

    public BindPhonePresenter(Context context, BindPhoneView bindPhoneView) {
        mContext = context;
        mBindPhoneView = bindPhoneView;
        mTeApplication = TeUtil.getTeApplication(mContext);
    }

    public NewIdentifyBean getIdentifyBean() {
        return mIdentifyBean;
    }

    public void setIdentifyBean(NewIdentifyBean identifyBean) {
        mIdentifyBean = identifyBean;
    }

    public boolean isDestory() {
        return isDestory;
    }

    public void setDestory(boolean destory) {
        isDestory = destory;
    }

    /**
     * 绑定手机号验证码
     */
    public void bindPhone() {
        // The checks run in order: empty number, then a failed checkPhone, then a repeat number.
        // Example: after a code went to number A, calling again with A only reopens the dialog,
        // while number B sends a fresh request.
        final String phoneNum = mBindPhoneView.getPhoneNum();

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showMessage(R.string.login_old_phone_empty);
            return;
        }

        if (!LoginAndRegistUtil.checkPhone(phoneNum)) {
            ToastUtil.showMessage(R.string.login_please_user_china_phone_login);
            return;
        }

        if (!TextUtils.isEmpty(hasGetIdentifyPhone) && hasGetIdentifyPhone.equals(phoneNum)) {
            mBindPhoneView.againShowIdentifyDialog();
            return;
        }
        // An empty image code is the first request; the server's answer decides whether an image
        // captcha is needed.
        getIdentify("");
    }

    //获取图片验证码请求数据
    private void getImageIdentify() {
        String deviceNumber = DeviceInfo.getUniqueNumber(mContext);
        // The captcha URL is keyed by this device's unique number.
        String url = String.format("v6/account/imageCode/%s.image", deviceNumber);

        long imageCodeUrlTime = System.currentTimeMillis();
        // The file name is the MD5 of the current millis plus "android", so each fetch writes a
        // new .jpg under COMPRESS_PHOTO_PATH and the dialog never shows the previous image.
        final String imageIdentifyFilePath = AppConfig.COMPRESS_PHOTO_PATH + Utils.getMD5String(imageCodeUrlTime + "android") + ".jpg";

        OkHttpUtils.getOkHttp().fileDownGet(UrlConstant.HOST + url, null, imageIdentifyFilePath, new OKFileCallBack() {

            @Override
            public void progress(int progress) {
            }

            @Override
            public void success() {
                if (isDestory) {
                    return;
                }

                // Loading was left visible by getIdentify; it is dismissed here before the dialog
                // opens with the downloaded file's path.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBindPhoneView.dismissLoading();

                        mBindPhoneView.showImageIdentifyDialog(imageIdentifyFilePath);
                    }
                });
            }

            @Override
            public void fail() {
                if (isDestory) {
                    return;
                }
                // Like success(), the view work is posted to the main looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(R.string.common_net_busy);
                        mBindPhoneView.dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * 2、获取验证码
     *
     * @param imageCodeData 图片验证码(必填:判断是否需要图片验证码)
     */
    public void getIdentify(String imageCodeData) {

        // Each path dismisses this loading: directly on failure or when no image is needed, and
        // otherwise through getImageIdentify's callbacks.
        mBindPhoneView.createLoading();
        // Requests the code for a phone account with purpose "Modify", reading the number from the
        // view at call time.
        AccountLogic.getIdentify(mContext, "logintypephone", mBindPhoneView.getPhoneNum(), imageCodeData, "Modify",
                new AccountLogic.IdentifyListener() {

                    @Override
                    public void onSuccess(NewIdentifyBean identifyBean) {
                        if (isDestory) {
                            return;
                        }
                        mIdentifyBean = identifyBean;
                        //获取图片验证码
                        if (identifyBean.isNeedImageCode()) {
                            // Loading stays on; the download callbacks dismiss it.
                            getImageIdentify();
                        } else {
                            mBindPhoneView.dismissLoading();
                            // Recording the number only here lets a later bindPhone with the same
                            // number skip the request.
                            hasGetIdentifyPhone = mBindPhoneView.getPhoneNum();
                            mBindPhoneView.showPhoneIdentifyDialog();
                        }
                    }

                    @Override
                    public void onFail(int errorType, String mErrorMessage, String errorCode) {
                        if (isDestory) {
                            return;
                        }

                        mBindPhoneView.dismissLoading();
                        // Error type 0 carries a server message shown as is, -105 opens the
                        // already-bound dialog, and any other type gets the generic busy toast.
                        if (errorType == 0) {
                            ToastUtil.showMessage(mErrorMessage);
                        } else if (errorType == -105) {
                            // 手机号已被绑定
                            mBindPhoneView.showPhoneHasBindDialog();
                        } else {
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    }
                });
    }


    /**
     * 绑定手机号
     *
     * @param identifyCode
     */
    public void bindPhoneLogin(String identifyCode) {
        mBindPhoneView.createLoading();
        // The bind-login bean holds type "logintypeebind", the phone, an empty password slot, the
        // user id from getUserId_2, and the typed SMS code in the last slot.
        LoginDataBean dataBean = new LoginDataBean(1, "logintypeebind", mBindPhoneView.getPhoneNum(), "", mBindPhoneView.getUserId_2(), "", "", "", identifyCode);

        AccountLogic.newLogin(mContext, dataBean, TeUtil.getTeApplication(mContext).getCurrentCountry(), new AccountLogic.LoginListener() {

            @Override
            public void onSuccess(UserBean userBean) {
                if (isDestory) {
                    return;
                }
                mBindPhoneView.dismissLoading();

                // The user is stored on the application before the events, IM login and
                // "iol8_user_login_success" broadcast that follow, so listeners can read it.
                mTeApplication.setUserBean(userBean);
                EventBus.getDefault().post("update_package");
                ToastUtil.showMessage(R.string.login_success);

                //统计第三方登录成功
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_success_total", "所有登录方式登录成功");
                ImManager.getIntance().imLogin(mContext, userBean.getUserId());
                AdhocTracker.track("login_success_2", 1);
                mContext.sendBroadcast(new Intent("iol8_user_login_success"));

                EventBus.getDefault().post("update_package_info");
                // Closes LoginActivity through AppManager as well as this screen, so both leave
                // the stack after a successful bind.
                AppManager.getInstance().finishActivity(LoginActivity.class);
                mBindPhoneView.finishUI();

                //统计绑定成功
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mContext, "A_login_B_other_phone_success", "第三登录");
            }

            @Override
            public void onFail(int errorType, String mErrorMessage, String errorCode) {
                if (isDestory) {
                    return;
                }
                mBindPhoneView.dismissLoading();
                if (errorType == 0) {
                    ToastUtil.showMessage(mErrorMessage);
                } else {
                    ToastUtil.showMessage(R.string.common_net_busy);
                }
            }

            // This flow takes no action on identify-login or bind-phone answers.
            @Override
            public void onIdentifyLogin(NewIdentifyBean identifyBean) {

            }

            @Override
            public void onBindPhone(UserBean userBean) {
            }
        });
    }


    /**
     * The screen that implements this view supplies the phone number and user id on each call and
     * shows the dialogs the presenter picks.
     */
    public interface BindPhoneView {

        void dismissLoading();

        void createLoading();

        void finishUI();

        void showPhoneIdentifyDialog();

        void showPhoneHasBindDialog();

        void showImageIdentifyDialog(String imageFilePath);

        String getPhoneNum();

        String getUserId_2();

        void againShowIdentifyDialog();
    }
}
