/*
 * Shows an About screen with a version label and lets the user go back, start a voice call, copy
 * social account ids to the clipboard, or open PingDataActivity through repeated taps on an image.
 * onCreate sets the layout, binds the annotated views, fetches the clipboard and the share helper,
 * then runs initView and initData in that order. All click handling goes through onViewClicked,
 * which branches on the clicked view's id. initData also configures the share helper with title,
 * text, icon and link, and with a listener that reports each outcome as a toast.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;

import java.util.HashMap;

/**
 * 关于我们类
 */
public class AboutActivity extends BaseCallTransltorActivity {

    @BindView(R.id.common_title_iv_left)
    ImageView mCommonTitleIvLeft;
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;

    @BindView(R.id.common_title_tv_right)
    TextView mCommonTitleTvRight;
    @BindView(R.id.common_title_tv_left)
    TextView mCommonTitleTvLeft;

    private static final String TAG = "AboutActivity";

    /**
     * Obtained from the singleton accessor in onCreate, before initData configures it.
     */
    private ShareSDKUtils mShareSDKUtils;

    @BindView(R.id.tv_call_help)
    TextView mTvCallHelp;
    @BindView(R.id.about_version_label)
    TextView mAboutVersionLabel;
    @BindView(R.id.wx_layout)
    LinearLayout mWxLayout;
    @BindView(R.id.qq_layout)
    LinearLayout mQqLayout;
    @BindView(R.id.wb_layout)
    LinearLayout mWbLayout;
    /**
     * Counts taps on about_iv_erweima; it starts at 0 and returns to 0 once the hidden page opens.
     */
    private int mClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must precede initView, which writes to mAboutVersionLabel.
        ButterKnife.bind(this);
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mShareSDKUtils = ShareSDKUtils.getInstance();
        initView();
        // initData assigns mTeApplication, which the tv_call_help branch reads, so it must run
        // before any click is handled.
        initData();
    }

    @Override
    public void initDateToView() {
    }

    /**
     * Clipboard service assigned in onCreate and used by the three copy cases in onViewClicked.
     */
    ClipboardManager cm;
    ImageView mIvTwitterShare;
    private TeApplication mTeApplication;

    @Override
    public void initData() {

        // The cast requires the application object to be a TeApplication; the share texts below
        // become Strings by concatenating each getText result.
        mTeApplication = (TeApplication) getApplicationContext();

        //初始化sharesdk
        mShareSDKUtils.initSdk(getApplicationContext(), "" + getText(R.string.about_share_title), "" + getText(R.string.app_share_context), UrlConstant.HOST + UrlConstant.ShareIconUrl, UrlConstant.ShareUrl, new PlatformActionListener() {
            // Each callback only reports the outcome; onError also logs the throwable and shows
            // the please_install_app message for any error.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                TLog.e(TAG, throwable.toString());
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        });
    }

    @Override
    public void initView() {
        // The label resource is a format pattern whose placeholder is filled with a fixed version
        // string, not one read from the package.
        mAboutVersionLabel.setText(String.format(getString(R.string.about_version_label), "2.1.6"));
    }

    @OnClick({R.id.common_title_iv_left, R.id.tv_call_help, R.id.wx_layout, R.id.qq_layout, R.id.wb_layout, R.id.about_iv_erweima})
    public void onViewClicked(View view) {
        // Each case matches an id listed in @OnClick; any other id does nothing.
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.tv_call_help:
                // The statistics event is sent before the call starts, whichever language branch
                // follows.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_set_aboutm_call", "关于我们页面点击咨询译员");

                // Any app language containing "zh" passes "1" and the id from
                // TeUtil.getMulLanId(); every other language passes the fixed "2" and "1". Both
                // branches request a voice order with the same call type and state.
                if (mTeApplication.getAppLanguage().contains("zh")) {
                    prepareCall("1", TeUtil.getMulLanId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                } else {
                    prepareCall("2", "1", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                }

                break;
            case R.id.wx_layout:
                // Each copy case places a string resource on the clipboard and shows the same
                // copy_tip toast.
                cm.setText(getText(R.string.about_weixin_id));
                ToastUtil.showMessage(R.string.copy_tip);
                break;
            case R.id.qq_layout:
                cm.setText(getText(R.string.about_qq_id));
                ToastUtil.showMessage(R.string.copy_tip);
                break;
            case R.id.wb_layout:
                cm.setText(getText(R.string.about_weibo_id));
                ToastUtil.showMessage(R.string.copy_tip);
                break;
            // Worked example: the first five taps raise mClickTime from 0 to 5, and the sixth tap
            // opens PingDataActivity and resets it. Taps arriving too quickly may be dropped by
            // the debouncing listener and not counted.
            case R.id.about_iv_erweima:
                // hidden entry: repeated taps open the ping data page
                if (mClickTime == 5) {
                    goActivity(PingDataActivity.class, false);
                    mClickTime = 0;
                } else {
                    mClickTime++;
                }
                break;
        }
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        // The unbinder returned by bind clears the view fields and removes the click listeners.
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }
}
