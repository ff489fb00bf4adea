/*
 * Drives the registration screen: the user enters an account, requests a verification code, moves
 * on to nickname and password, then registers. Taps are routed to a presenter (next, registe,
 * getIdentify and the cancel calls), and the presenter is given this activity as its view, which
 * lets it read trimmed input, start or stop the code countdown, swap the code section for the
 * password section, show or hide a loading dialog and finish. The countdown is a Runnable reposted
 * on a Handler every second; it rewrites the get-code text and shares mRuntime with startRunTime.
 * Most taps also send an analytics event.
 */
package com.brarilin.te.business.account.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.ContainsEmojiEditText;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.account.register.presenter.RegisetPresenter;
import com.brarilin.te.business.account.register.presenter.RegisteView;
import com.brarilin.te.util.DataStatisticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements RippleView.OnRippleCompleteListener, RegisteView {

    /**
     * Seconds loaded into the counter when a code countdown starts.
     */
    private static final int RANOUTTIME = 60;
    /**
     * Seconds left, shared between startRunTime and the tick runnable; it drops to -1 on the last
     * tick.
     */
    private int mRuntime;
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.regist_tv_getcode)
    TextView mRegistTvGetcode;
    @BindView(R.id.regist_rv_getcode)
    RippleView mRegistRvGetcode;
    @BindView(R.id.regist_rv_next)
    RippleView mRegistRvNext;
    @BindView(R.id.register_cet_register_nickname)
    ContainsEmojiEditText mRegisterCetRegisterNickname;
    @BindView(R.id.register_et_register_password)
    EditText mRegisterEtRegisterPassword;
    @BindView(R.id.register_cb_register_eyes)
    CheckBox mRegisterCbRegisterEyes;
    @BindView(R.id.register_rl_register_password)
    RelativeLayout mRegisterRlRegisterPassword;
    @BindView(R.id.register_rv_register)
    RippleView mRegisterRvRegister;
    @BindView(R.id.register_ll_register)
    LinearLayout mRegisterLlRegister;
    @BindView(R.id.regist_et_code)
    EditText mRegistEtCode;
    @BindView(R.id.regist_et_account)
    EditText mRegistEtAccount;
    @BindView(R.id.regist_ll_top)
    LinearLayout mRegistLlTop;
    @BindView(R.id.register_tv_gift_tips)
    TextView mRegisterTvGiftTips;
    @BindView(R.id.register_ll_gift_tips)
    LinearLayout mRegisterLlGiftTips;
    @BindView(R.id.register_ll_get_identify)
    LinearLayout mRegisterLlGetIdentify;
    private RegisetPresenter mRegisetPresenter;
    private TeApplication mTeApplication;
    /**
     * Created on the thread that builds the activity, so posted ticks run there and may touch
     * views.
     */
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initData and initView because they read bound fields, and
        // initData must come before initView because initView reads mTeApplication.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        // The cast holds only when the application object is a TeApplication; otherwise it throws
        // ClassCastException.
        mTeApplication = (TeApplication) getApplicationContext();
        mRegisetPresenter = new RegisetPresenter(getApplicationContext(), this);
    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(com.brarilin.te.R.string.login_quick_regist);

        // All four ripples share onComplete, which tells them apart by id.
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mRegistRvNext.setOnRippleCompleteListener(this);
        mRegisterRvRegister.setOnRippleCompleteListener(this);
        mRegistRvGetcode.setOnRippleCompleteListener(this);
        mRegisterCbRegisterEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state, passed on to show or mask the password text.
                Utils.EditPwdShow_Switch(mRegisterEtRegisterPassword, b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        //如果是中文，则不隐藏谷子
        if (mTeApplication.getAppLanguage().contains("zh")) {
            mRegistEtAccount.setHint(R.string.register_input_username_phone_or_email);
        } else {
            // Any language string without "zh", for example "en", gets the email-only hint and
            // hides the gift tips row.
            mRegistEtAccount.setHint(R.string.register_input_username_email);
            mRegisterLlGiftTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Ids other than the three below fall through and do nothing; this includes
        // regist_rv_getcode, which also registers this listener, because the code request comes
        // from the click on regist_tv_getcode instead.
        int id = rippleView.getId();
        if (id == R.id.regist_rv_next) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_zc_yzcode_next", "");
            mRegisetPresenter.next();
        } else if (id == R.id.common_title_rv_left) {
            finish();
        } else if (id == R.id.register_rv_register) {
            AdhocTracker.track("zc", Integer.valueOf(1));
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_zc_yzcode_next_password_zc", "");
            mRegisetPresenter.registe();
        }
    }

    @Override
    public String getAccount() {
        // Trimmed, so "  abc " yields "abc" and whitespace-only input yields an empty string.
        return mRegistEtAccount.getText().toString().trim();
    }

    @Override
    public String getIdentify() {
        return mRegistEtCode.getText().toString().trim();
    }

    @Override
    public String getNickName() {
        return mRegisterCetRegisterNickname.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // The password is trimmed too, so leading or trailing spaces the user types are dropped.
        return mRegisterEtRegisterPassword.getText().toString().trim();
    }


    @Override
    public void startRunTime() {
        // Trace: the counter is set to 60, the first tick one second later shows 59s, the 60th
        // tick shows 0s, and the 61st takes it to -1 and restores the button, so the wait lasts
        // about 61 seconds.
        mRuntime = RANOUTTIME;
        runtime();
        // Blocks new code requests until the countdown's final tick makes the text clickable
        // again.
        mRegistTvGetcode.setClickable(false);
    }

    private void runtime() {
        mHandler.postDelayed(mRunTimeRunnable, 1000);
    }

    @Override
    public void stopRunTime() {
        // Only cancels the pending tick; text, color and clickability stay as the last tick left
        // them.
        mHandler.removeCallbacks(mRunTimeRunnable);
    }

    private Runnable mRunTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mRuntime--;
            // Zero still shows as 0s and schedules one more tick; only -1 reaches the reset
            // branch.
            if (mRuntime >= 0) {
                mRegistTvGetcode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_gray_9));
                mRegistTvGetcode.setText(mRuntime + "s");
                runtime();
            } else {
                mRegistTvGetcode.setClickable(true);
                mRegistTvGetcode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_blue));
                mRegistTvGetcode.setText(R.string.register_get_verification_code);
            }

        }
    };

    @Override
    public void changeToCommit() {
        // Hides the code step and shows the nickname and password step; nothing in this class
        // switches back.
        mRegisterLlGetIdentify.setVisibility(View.GONE);
        mRegisterLlRegister.setVisibility(View.VISIBLE);

    }

    @Override
    public void creatLoading(final String st) {
        // Only button 0 triggers a cancel, and st picks which request: "getIdentify" cancels the
        // code request, while any other value, null included since equals is called on the
        // literal, cancels registration.
        creatTeLoading(true, new CommonLoadingDialog.MyDismissListener() {
            @Override
            public void onDismiss(int btn) {
                if (btn == 0) {
                    if ("getIdentify".equals(st)) {
                        mRegisetPresenter.cancleGetIdentify();
                    } else {
                        mRegisetPresenter.cancleRegister();
                    }
                }
            }
        });
    }

    @Override
    public void dimissLoading() {
        dimissTeLoading();
    }

    @Override
    public void initDateToView() {

    }


    @Override
    public void onFinish() {
        // Announces success with a broadcast carrying this action and an EventBus post, closes
        // LoginActivity through AppManager, then closes this screen.
        sendBroadcast(new Intent("iol8_user_login_success"));
        EventBus.getDefault().post("update_package_info");//注册时更新用户信息
        AppManager.getInstance().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the runnable cannot update views of a destroyed activity.
        mHandler.removeCallbacks(mRunTimeRunnable);
    }

    /**
     * The account and password cases only log analytics; the get-code case also asks the presenter
     * for a code, passing the app language.
     */
    @OnClick({com.brarilin.te.R.id.regist_et_account, com.brarilin.te.R.id.regist_tv_getcode, R.id.register_et_register_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.brarilin.te.R.id.regist_et_account:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_zc_zhanghao", "");
                break;
            case com.brarilin.te.R.id.regist_tv_getcode:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_zc_yzcode", "");
                mRegisetPresenter.getIdentify(mTeApplication.getAppLanguage());
                break;
            case R.id.register_et_register_password:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_zc_yzcode_next_password", "");
                break;
        }
    }

    /**
     * Bound to the same view as the overload above and called just before it on each click; its
     * body is empty.
     */
    @OnClick(com.brarilin.te.R.id.regist_tv_getcode)
    public void onViewClicked() {

    }
}
