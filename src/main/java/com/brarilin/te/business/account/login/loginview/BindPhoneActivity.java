/*
 * Screen where a user binds a phone number: it reads a user id from the launching bundle, shows a
 * tip naming the configured coin reward when that reward is positive, and hands the next button to
 * BindPhonePresenter. The presenter drives the rest through the BindPhoneView callbacks: loading
 * dialog, image captcha dialog, phone code dialog, already-bound prompt and finishUI. Both code
 * dialogs are held in fields so a repeated request refreshes the one already showing instead of
 * stacking a second, and onDestroy marks the presenter destroyed and dismisses both.
 */
package com.brarilin.te.business.account.login.loginview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.ClearEditText;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.presenter.BindPhonePresenter;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 绑定手机号码界面
 */
public class BindPhoneActivity extends BaseActivity implements BindPhonePresenter.BindPhoneView {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder; they are null until
     * then.
     */
    @BindView(R.id.bind_phone_iv_back)
    ImageView mBindPhoneIvBack;
    @BindView(R.id.bind_phone_tv_gift_tips)
    TextView mBindPhoneTvGiftTips;
    @BindView(R.id.bind_phone_cet_phone_num)
    ClearEditText mBindPhoneCetPhoneNum;
    @BindView(R.id.bind_phone_bt_next)
    Button mBindPhoneBtNext;


    /**
     * Created in initData; the next button and every dialog listener route through it, so it must
     * exist before any click.
     */
    private BindPhonePresenter mBindPhonePresenter;
    /**
     * Read from the launching bundle and handed to the presenter through getUserId_2.
     */
    private String mUserId;

    /**
     * Held so showImageIdentifyDialog can reuse a showing dialog and onDestroy can dismiss it.
     */
    private ImageIdentifyDialog mImageIdentifyDialog;
    private PhoneOrEmailIdentifyDialog mPhoneOrEmailIdentifyDialog;

    // onCreate方法
    // =============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1.获取布局
        setContentView(R.layout.activity_bind_phone);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        // 2.初始化操作
        initData();
        initView();
        initDateToView();
    }


    // 初始化方法
    // =============================================================================================
    @Override
    public void initData() {
        mBindPhonePresenter = new BindPhonePresenter(getApplication(), this);

        // 接收启动本界面时传入的user_id
        Bundle bundleFromIntent = getIntent().getBundleExtra(BUNDLE);
        // The launching intent must carry a bundle under BUNDLE; getBundleExtra returns null
        // otherwise and this line throws.
        mUserId = bundleFromIntent.getString("user_id");

    }

    @Override
    public void initView() {

        // 根据配置文件隐藏或显示赠送金币数量
        if (TeUtil.getTeApplication(getApplicationContext()).getConfigDataBean().getBindPhoneCoin() > 0) {
            // With a reward of 50 the format string receives "50"; concatenating with "" turns the
            // number into text.
            mBindPhoneTvGiftTips.setText(String.format(getString(R.string.login_bind_phone_gift_tips), TeUtil.getTeApplication(getApplicationContext()).getConfigDataBean().getBindPhoneCoin() + ""));
        } else {
            mBindPhoneTvGiftTips.setText(R.string.login_bind_phone_tips);
        }

        // 添加电话号码文本的改变监听
        mBindPhoneCetPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background changes: the button stays clickable when empty, and any text
                // at all, even spaces, turns it blue.
                if (s.length() > 0) {
                    mBindPhoneBtNext.setBackgroundResource(R.drawable.common_shape_corn_bg_blue_10);
                } else {
                    mBindPhoneBtNext.setBackgroundResource(R.drawable.common_shape_corn_bg_gray_10);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initDateToView() {

    }


    // 点击事件
    // =============================================================================================
    @SensorsDataInstrumented
    @OnClick({R.id.bind_phone_iv_back, R.id.bind_phone_bt_next})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bind_phone_iv_back:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_login_B_other_phone_codecancel", "包括取消或失败");
                // The keyboard is hidden before finish so it does not stay up over the previous
                // screen.
                SystemUtil.closeKey(getApplicationContext(), mBindPhoneCetPhoneNum);
                finish();
                break;

            case R.id.bind_phone_bt_next:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_login_B_other_phone_code", "B版本登录点击验证码");
                // No arguments are passed; the number and user id are available to the presenter
                // through this view's getPhoneNum and getUserId_2.
                mBindPhonePresenter.bindPhone();
                break;
        }
        // Reported to Sensors auto-tracking after either case, including after finish has been
        // called.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    // 显示LoadingDialog
    // =============================================================================================
    @Override
    public void createLoading() {
        // The dismiss callback is empty, so closing the loading dialog starts no further action
        // here.
        creatTeLoading(true, new CommonLoadingDialog.MyDismissListener() {
            @Override
            public void onDismiss(int dialogType) {

            }
        });
    }

    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    /**
     * 显示手机验证码输入对话框，已在显示时重新开始倒计时并刷新信息，否则创建新的对话框
     */
    @Override
    public void showPhoneIdentifyDialog() {

        // 如果当前对话框正在显示，那么直接重新开始倒计时并重新赋值
        if (mPhoneOrEmailIdentifyDialog != null && mPhoneOrEmailIdentifyDialog.isShowing()) {
            // Reusing the showing dialog avoids a second copy when a code is requested again; the
            // countdown restarts and the identify info is refreshed from the presenter.
            mPhoneOrEmailIdentifyDialog.startCountDown();
            mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mBindPhonePresenter.getIdentifyBean());
            mPhoneOrEmailIdentifyDialog.show();
        } else {
            // 否则创建新的Dialog
            mPhoneOrEmailIdentifyDialog = new PhoneOrEmailIdentifyDialog(BindPhoneActivity.this);
            mPhoneOrEmailIdentifyDialog.setAccountType("logintypephone");
            mPhoneOrEmailIdentifyDialog.setOnPhoneOrEmailIdentifyListener(new PhoneOrEmailIdentifyDialog.OnPhoneOrEmailIdentifyListener() {
                @Override
                public void onClickGetIdentify() {
                    // 重新获取验证码
                    mBindPhonePresenter.getIdentify("");
                }

                @Override
                public void onClickNext(String identifyCode) {

                    // 进行绑定手机号码的登录
                    mBindPhonePresenter.bindPhoneLogin(identifyCode);
                }

                @Override
                public void onClickBack() {

                }
            });
            mPhoneOrEmailIdentifyDialog.show();

            // 对话框弹出后开启倒计时
            mPhoneOrEmailIdentifyDialog.startCountDown();

            // 设置验证码信息
            mPhoneOrEmailIdentifyDialog.setIdentifyInfo(mBindPhonePresenter.getIdentifyBean());
        }
    }


    /**
     * 在手机或者邮箱验证码输入对话框，提交验证码出现了错误，需要重新弹出该对话框
     */
    @Override
    public void againShowIdentifyDialog() {
        // Does nothing if the phone code dialog was never created.
        if (mPhoneOrEmailIdentifyDialog != null) {
            mPhoneOrEmailIdentifyDialog.show();
        }
    }


    /**
     * 展示该手机号码已经绑定的提示，然后提供取消和确定按钮
     */
    @Override
    public void showPhoneHasBindDialog() {

        // A new dialog is built on every call and not kept in a field, so onDestroy does not
        // dismiss it.
        CommonDialog commonDialog = new CommonDialog(BindPhoneActivity.this);
        commonDialog.setContent("", getResources().getString(R.string.login_phone_binded_please_login), getResources().getString(R.string.common_cancle), getResources().getString(R.string.common_sure));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {

            @Override
            public void clickRight(Dialog dialog) {
                // 点击确定后，把手机号码作为结果返回给上一个界面
                Intent intent = new Intent();
                intent.putExtra("phone_num", getPhoneNum());
                // RESULT_OK plus the number lets the caller take over and log in with it.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void clickLeft(Dialog dialog) {

            }
        });
        commonDialog.show();
    }


    /**
     * 展示图形验证码界面，如果弹窗已经显示，那么替换图片路径，如果没有显示，那么new出新的弹窗
     *
     * @param imgPath 图形验证码路径
     */
    @Override
    public void showImageIdentifyDialog(String imgPath) {

        // 如果弹窗已经显示，那么直接进行图形验证码路径的替换即可
        if (mImageIdentifyDialog != null && mImageIdentifyDialog.isShowing()) {
            // Only the picture is replaced; text the user already typed stays in place.
            mImageIdentifyDialog.setImageIdentifyPath(imgPath);
        } else {
            // 如果弹窗没有显示，那么进行弹窗的创建和显示
            mImageIdentifyDialog = new ImageIdentifyDialog(BindPhoneActivity.this);
            mImageIdentifyDialog.setImageIdentifyPath(imgPath);
            mImageIdentifyDialog.setImageIdentfyCodeListener(new ImageIdentifyDialog.ImageIdentfyCodeListener() {
                @Override
                public void onClickSure(String identifyCode) {
                    // 点击对话框的确定按钮，传入填写的验证码
                    mBindPhonePresenter.getIdentify(identifyCode);
                }

                @Override
                public void onClickImage() {
                    // 点击图形验证码，那么传入空字符串
                    mBindPhonePresenter.getIdentify("");
                }
            });
            mImageIdentifyDialog.show();
        }
    }


    // Getter和Setter
    // =============================================================================================

    /**
     * 获取手机号码
     */
    @Override
    public String getPhoneNum() {
        // Trimmed, so " 12345 " is returned as "12345".
        return mBindPhoneCetPhoneNum.getText().toString().trim();
    }

    /**
     * 获取启动本界面时传入的user_id
     */
    @Override
    public String getUserId_2() {
        // Null if the launching bundle had no user_id entry.
        return mUserId;
    }

    // onDestroy方法
    // =============================================================================================
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is flagged as destroyed before the dialogs are closed.
        mBindPhonePresenter.setDestory(true);

        // 页面销毁时关闭弹出的窗口
        // 图形验证码窗口关闭
        if (mImageIdentifyDialog != null) {
            // Dismissed here so the dialogs do not outlive the Activity window they are attached
            // to.
            mImageIdentifyDialog.dismiss();
        }

        // 手机验证码窗口关闭
        if (mPhoneOrEmailIdentifyDialog != null) {
            mPhoneOrEmailIdentifyDialog.dismiss();
        }


    }


    // finish本页面
    // =============================================================================================
    @Override
    public void finishUI() {
        // Lets the presenter close the screen through the view interface.
        finish();
    }
}
