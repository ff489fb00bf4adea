/*
 * Shows how many reward points a user earns when a friend is shared with, registers or calls,
 * using figures read from the app's JSON config. Tapping share logs an analytics event, sends
 * logged-out users to login, and otherwise opens the share sheet on an invitation URL that carries
 * the user id. A completed share then reports to the server. onCreate must run initData before
 * initView, because the view text is built from the parsed config. Back navigation depends on the
 * optional launch bundle: it returns to the red packet screen while packets remain, or finishes
 * after recording call state.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.Gson;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.te.business.redpackage.view.activity.RedPacketActivity;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.ShareAppGiftBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ShareActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {

    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.share_app_tv_share_friend)
    TextView mShareAppTvShareFriend;
    @BindView(R.id.share_app_tv_friend_regiter)
    TextView mShareAppTvFriendRegiter;
    @BindView(R.id.share_app_tv_friend_called)
    TextView mShareAppTvFriendCalled;
    @BindView(R.id.share_app_tv_share_get_babi_tips)
    TextView mShareAppTvShareGetBabiTips;
    @BindView(R.id.share_app_tv_share_friend_content)
    TextView mShareAppTvShareFriendContent;
    @BindView(R.id.share_app_tv_friend_regist_content)
    TextView mShareAppTvFriendRegistContent;
    @BindView(R.id.share_app_tv_friend_called_content)
    TextView mShareAppTvFriendCalledContent;
    /**
     * Parsed from the config string in initData and read without a null check in initView, so the
     * config must hold valid share JSON.
     */
    private ShareAppGiftBean mShareAppGiftBean;
    /**
     * Null when the launching intent carried no bundle. onBackPressed then just finishes.
     */
    private Bundle mBundleExtra;
    private RedPacketEntity.RedPacketBean mRedPacketBean;
    /**
     * Defaults to false when the bundle lacks "main_call". Passed back to RedPacketActivity and
     * used to stamp the app's main-call time.
     */
    private boolean mIsMainCall;

    @Override
    public void initDateToView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Binding must precede initView, which writes to every bound view.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        String shareApp = TeUtil.getTeApplication(getApplicationContext()).getConfigDataBean().getShareApp();
        Gson gson = new Gson();
        // Gson returns null for a null input string, and initView would then fail on its first
        // getter.
        mShareAppGiftBean = gson.fromJson(shareApp, ShareAppGiftBean.class);
        mBundleExtra = getIntent().getBundleExtra(BUNDLE);
        if (mBundleExtra!=null){
            // Either key may be missing, giving a null packet or false. onBackPressed handles
            // both.
            mRedPacketBean  = (RedPacketEntity.RedPacketBean)mBundleExtra.getSerializable("red_packet");
            mIsMainCall  = mBundleExtra.getBoolean(new String("main_call"));
        }

    }

    @Override
    public void initView() {
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleTvTitle.setText(R.string.share_app_title);
        // The empty-string concatenation turns the number into text so that setText(CharSequence)
        // is chosen, not the resource-id overload.
        mShareAppTvShareFriend.setText(mShareAppGiftBean.getFirstSharedNum() + "");
        mShareAppTvFriendRegiter.setText(mShareAppGiftBean.getRegisteredShareNum() + "");
        mShareAppTvFriendCalled.setText(mShareAppGiftBean.getCalledShareNum() + "");
        mShareAppTvShareGetBabiTips.setText(Html.fromHtml(getString(R.string.share_app_share_get_babi_tips)));
        mShareAppTvShareFriendContent.setText(String.format(getString(R.string.share_app_share_friend), mShareAppGiftBean.getFirstSharedNum() + ""));
        // The third argument is the total on offer. For example, 5 points per registration times a
        // cap of 10 gives "50".
        mShareAppTvFriendRegistContent.setText(String.format(getString(R.string.share_app_share_friend_and_register), mShareAppGiftBean.getRegisteredShareNum() + "", mShareAppGiftBean.getMaxRegisterNum() + "", mShareAppGiftBean.getRegisteredShareNum() * mShareAppGiftBean.getMaxRegisterNum() + ""));
        mShareAppTvFriendCalledContent.setText(String.format(getString(R.string.share_app_share_friend_and_call), mShareAppGiftBean.getCalledShareNum() + "", mShareAppGiftBean.getMaxRegisterNum() + "", mShareAppGiftBean.getCalledShareNum() * mShareAppGiftBean.getMaxRegisterNum() + ""));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The title ripple calls onComplete only after its animation ends, so back navigation
        // waits for it.
        ButterKnife.bind(this).unbind();
    }

    @OnClick(R.id.share_app_bt_share)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_app_bt_share:
                // The event is logged before the login check, so taps by logged-out users are
                // counted as well.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(
                        getApplicationContext(),
                        "A_pcenter_sharetcoin_success_notice",
                        "个人中心_分享巴币_分享给好友_确认_告诉他");
                // Logged-out users go to login instead. The share only proceeds when a user id is
                // available for the invitation link.
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("pageFrom", "newRed");
                params.put("userId", TeUtil.getTeApplication(getApplication()).getUserBean().getUserId());
                // The pageFrom and userId pairs are passed to formatUrl together with the
                // invitation page path.
                String url = TeUtil.formatUrl(getApplicationContext(),
                        "static/modelNew/H5_share/redPacket/invitingFriends.html", params, false);

                ShareSDKUtils.showShare(getApplicationContext(),
                        getString(R.string.share_app_share_title),
                        url,
                        getString(R.string.share_app_share_content),
                        UrlConstant.HOST + UrlConstant.ShareIconUrl,
                        true,
                        null, TeUtil.getTeApplication(getApplicationContext()).getAppLanguage(),
                        new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                // Only a completed share reaches the server report. Errors and
                                // cancels only show a toast.
                                shareSuccess();
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                ToastUtil.showMessage(R.string.please_install_app);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                            }

                        }, "shareApp", 0);
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.common_title_rv_left:
                onBackPressed();
                break;
        }
    }

    //分享成功调用的接口
    private void shareSuccess() {
        // The request runs on the app's network scheduler and delivers results on the main thread,
        // so the toasts in onNext and onError run on the UI thread.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .shareAppSuccess(RetrofitUtlis.getDefaultParam(getApplicationContext()))
                .subscribeOn(ThreadManager.getNetWorkScheduler())//在这个调度器上执行 请求网络 的操作
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new FlexObserver<BaseHttpResultBean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public boolean doInBackground(BaseHttpResultBean success) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull BaseHttpResultBean success) {
                        // A result of 1 counts as success and shows the local success text. Any
                        // other value shows the server's own message.
                        if (1 == success.getResult()) {
                            ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                        } else {
                            ToastUtil.showMessage(success.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any transport or parsing failure shows one generic busy message. Nothing
                        // is retried.
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // No launch bundle means the screen was opened without red packet context, so it simply
        // closes.
        if (null==mBundleExtra){
            finish();
        } else if (mRedPacketBean != null && mRedPacketBean.getNum() > 0)  {
            Bundle bundle = new Bundle();
            bundle.putSerializable("red_packet", mRedPacketBean);
            bundle.putBoolean(new String("main_call"), mIsMainCall);
            goActivity(RedPacketActivity.class, bundle, true);
        } else{
            if (mIsMainCall) {
                TeApplication teApplication = (TeApplication) getApplicationContext();
                // Zero means no main-call time is set yet, so only the first such exit is
                // timestamped and later ones keep it.
                if (teApplication.getMainCall() == 0) {
                    teApplication.setMainCall(System.currentTimeMillis());
                }
                Integer mainCall = AdhocTracker.getFlag("main_call", 1);
                mainCall.intValue();
            }
            // A hang-up exception is sent only when the application holds a translator recall
            // object.
            if (TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean()!=null) {
                TeUtil.sendExceptionHangup();
            }
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones from onBackPressed, removes this activity from
        // AppManager's list after the platform finish.
        AppManager.getInstance().removeActivity(mActivityWeakReference);
    }
}
