/*
 * Shows a panel of share buttons and sends a fixed title, text, icon and link to whichever
 * platform the user taps. onCreate inflates the layout, binds the views so their clicks reach
 * onViewClicked, and gets the ShareSDKUtils instance. It then calls initData, which configures
 * that instance with the share content and a result listener. Each share click logs an analytics
 * event and then calls that same instance's method for the chosen platform. The close button
 * simply finishes the activity.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;

import java.util.HashMap;

public class OldShareAppActivity extends BaseActivity {

    /**
     * These fields are left non-private because the binder assigns and clears them directly.
     */
    @BindView(R.id.iv_weixin_share)
    ImageView mIvWeixinShare;
    @BindView(R.id.iv_pyquan_share)
    ImageView mIvPyquanShare;
    @BindView(R.id.iv_qq_share)
    ImageView mIvQqShare;
    @BindView(R.id.iv_weibo_share)
    ImageView mIvWeiboShare;
    @BindView(R.id.iv_facebook_share)
    ImageView mIvFacebookShare;
    @BindView(R.id.iv_twitter_share)
    ImageView mIvTwitterShare;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    /**
     * Set in onCreate before initData runs; every share click calls through this instance.
     */
    private ShareSDKUtils mShareSDKUtils;

    private final String TAG = "ShareActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_share_app);
        // This must follow setContentView, because binding looks the views up in the inflated
        // layout and fails if any id is missing.
        ButterKnife.bind(this);
        mShareSDKUtils = ShareSDKUtils.getInstance();//分享需要用的utils

        initView();
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // The two resource texts are turned into Strings by appending "", and the icon URL is
        // formatted by TeUtil. The listener only logs and shows a toast for each outcome.
        mShareSDKUtils.initSdk(getApplicationContext(), getText(R.string.about_share_title) + "", getText(R.string.app_share_context) + "", TeUtil.formatUrl(getApplicationContext(), UrlConstant.ShareIconUrl, null, false), UrlConstant.ShareUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e(TAG, "success");
                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Every share error is reported with the same please-install-app message, whatever
                // its cause.
                Log.e(TAG, throwable.toString());
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        });
    }

    @Override
    public void initDateToView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy. bind creates a fresh binder and unbind at once nulls
        // the seven view fields and detaches their click listeners.
        ButterKnife.bind(this).unbind();
    }


    /**
     * One handler serves all seven ids, and the switch below chooses the action.
     */
    @OnClick({R.id.iv_close, R.id.iv_facebook_share, R.id.iv_pyquan_share, R.id.iv_qq_share, R.id.iv_twitter_share, R.id.iv_weibo_share, R.id.iv_weixin_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_facebook_share:
                // Each share branch sends its analytics event before the share starts, so the tap
                // is counted even if the share later fails or is canceled.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_shareapp_fb", "点击分享至facebook");
                mShareSDKUtils.share_Facebook();
                break;
            case R.id.iv_pyquan_share:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_shareapp_pyq", "点击分享至朋友圈");
                mShareSDKUtils.share_CircleFriend();
                break;
            case R.id.iv_qq_share:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_shareapp_qq", "点击分享给QQ好友");
                mShareSDKUtils.share_QQFriend();
                break;
            case R.id.iv_twitter_share:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_shareapp_tt", "点击分享至twitter");
                mShareSDKUtils.share_Twitter();
                break;
            case R.id.iv_weibo_share:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_shareapp_wb", "点击分享至微博");
                mShareSDKUtils.share_SinaWeibo();
                break;
            case R.id.iv_weixin_share:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_shareapp_wx", "点击分享给微信好友");
                mShareSDKUtils.share_WxFriend();
                break;
            // Any id other than the seven bound ones does nothing.
            default:
                break;
        }
    }

}
