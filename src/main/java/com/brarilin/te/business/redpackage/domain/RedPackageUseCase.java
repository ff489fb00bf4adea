/*
 * Wraps two red-packet actions behind a lazily created singleton. getRedPacket sends the packet id
 * with the default request parameters to the service interface and delivers the result to the
 * caller's FlexObserver on the main thread. goToShare opens the share sheet and answers each
 * outcome with a toast. mContext is read once, when the instance is built, and goToShare casts it
 * to TeApplication, so it must be that application object.
 */
package com.brarilin.te.business.redpackage.domain;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.ShareSDKUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RedPackageUseCase {

    private static RedPackageUseCase instance;
    private Context mContext;

    public RedPackageUseCase() {
        mContext = AndroidContext.instance().get();
    }

    /**
     * The unlocked null check returns an existing instance quickly; the second check inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static RedPackageUseCase getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (RedPackageUseCase.class) {
            if (instance == null) {
                instance = new RedPackageUseCase();
            }
        }
        return instance;
    }

    /**
     * 获取红包信息
     *
     * @param id
     * @param observer
     */
    public void getRedPacket(String id, FlexObserver<RedPacketEntity> observer) {
        String url = UrlConstant.HTTPURL_GET_RED_PACKAGE;
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // The request runs on the network scheduler and disposal on the io scheduler. observeOn
        // puts every observer callback on the main thread, so the observer may update views
        // directly.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getRedPacket(url, params, id)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 跳转分享
     *
     * @param title
     * @param shareUrl
     * @param content
     * @param pictrueUrl
     */
    public void goToShare(String title, String shareUrl, String content, String pictrueUrl) {
        ShareSDKUtils.showShare(mContext, title, shareUrl, content, pictrueUrl, true, null, ((TeApplication) mContext).getAppLanguage(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                TLog.e("分享成功");
                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Every share failure, whatever the throwable, shows the same install-the-app
                // message, and the error itself is not logged.
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        }, "", 1);
    }
}
