/*
 * Centred code-entry dialog that the login screen drives through a listener. The caller sets the
 * account type for the hint text and the challenge, then calls startCountDown after requesting a
 * code. The dialog keeps "get code" disabled until the timer ends or stopCountDown runs. Taps on
 * back, get code and next are reported through OnPhoneOrEmailIdentifyListener, and back and next
 * also close the dialog. dismiss cancels the timer, so no tick reaches the views after closing.
 */
package com.brarilin.te.business.account.login.loginview;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.NewIdentifyBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 短信/邮箱验证码Dialog: tells where the code went, takes the code, and offers "get code" again
 * once its 60 s countdown has run out.
 */
public class PhoneOrEmailIdentifyDialog extends Dialog implements View.OnClickListener {

    /**
     * Countdown length in milliseconds; the timer ticks once per second.
     */
    private static final long COUNT_DOWN_TIME = 60 * 1000;

    private TextView mIdentifyTvTips;
    private EditText mIdentifyEtCode;
    private TextView mIdentifyTvGetCode;
    private CountDownTimer mCountDownTimer;
    private NewIdentifyBean mIdentifyBean;
    private OnPhoneOrEmailIdentifyListener mOnPhoneOrEmailIdentifyListener;

    public interface OnPhoneOrEmailIdentifyListener {
        void onClickGetIdentify();

        void onClickNext(String code);

        void onClickBack();
    }

    public PhoneOrEmailIdentifyDialog(Context context) {
        super(context, R.style.fullScreenDialog);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_phone_or_email_identify, null);
        setContentView(dialogView);
        ImageView identifyIvBack = (ImageView) dialogView.findViewById(R.id.identify_iv_back);
        identifyIvBack.setOnClickListener(this);
        mIdentifyTvTips = (TextView) dialogView.findViewById(R.id.identify_tv_tips);
        mIdentifyEtCode = (EditText) dialogView.findViewById(R.id.identify_et_code);
        mIdentifyTvGetCode = (TextView) dialogView.findViewById(R.id.identify_tv_get_code);
        mIdentifyTvGetCode.setOnClickListener(this);
        Button identifyBtNext = (Button) dialogView.findViewById(R.id.identify_bt_next);
        identifyBtNext.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics metrics = DeviceInfo.getDisplayMetrics(context);
        // The width is 80 % of the screen width, e.g. 864 px on a screen 1080 px wide.
        layoutParams.width = (int) (metrics.widthPixels * 0.8);

        // Neither an outside touch nor the back key closes it, so the back icon and a valid next
        // are the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * "logintypephone" or "logintypeemail": says where the code was sent.
     */
    public void setAccountType(String accountType) {
        // Only the exact email type selects the email text; any other value, null included, falls
        // through to the phone text.
        if ("logintypeemail".equals(accountType)) {
            mIdentifyTvTips.setText(R.string.login_your_accept_email_identify_code);
        } else {
            mIdentifyTvTips.setText(R.string.login_your_accept_phone_identify_code);
        }
    }

    public void setOnPhoneOrEmailIdentifyListener(OnPhoneOrEmailIdentifyListener listener) {
        mOnPhoneOrEmailIdentifyListener = listener;
    }

    /**
     * The challenge this dialog answers; a new one clears the code typed for the old one.
     */
    public void setIdentifyInfo(NewIdentifyBean identifyBean) {
        mIdentifyBean = identifyBean;
        mIdentifyEtCode.setText("");
    }

    /**
     * "Get code" stays disabled while the countdown runs and shows the seconds left.
     */
    public void startCountDown() {
        mIdentifyTvGetCode.setEnabled(false);
        mIdentifyTvGetCode.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_9));
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 42700 ms left shows "42s".
                mIdentifyTvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Running out restores the button the same way stopCountDown does.
                resetGetCode();
            }
        }.start();
    }

    public void stopCountDown() {
        // Without a running timer this only restores the button; clearing the field stops a later
        // call from cancelling the same timer again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        resetGetCode();
    }

    private void resetGetCode() {
        mIdentifyTvGetCode.setEnabled(true);
        mIdentifyTvGetCode.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        mIdentifyTvGetCode.setText(R.string.register_get_verification_code);
    }

    @Override
    public void dismiss() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.dismiss();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identify_iv_back:
                // The dialog is closed before onClickBack runs.
                dismiss();
                if (mOnPhoneOrEmailIdentifyListener != null) {
                    mOnPhoneOrEmailIdentifyListener.onClickBack();
                }
                break;
            case R.id.identify_tv_get_code:
                if (mOnPhoneOrEmailIdentifyListener != null) {
                    mOnPhoneOrEmailIdentifyListener.onClickGetIdentify();
                }
                break;
            case R.id.identify_bt_next:
                // Surrounding spaces are trimmed; an empty code shows a toast and leaves the
                // dialog open without calling the listener.
                String code = mIdentifyEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showMessage(R.string.login_toast_code_empty);
                    break;
                }
                if (mOnPhoneOrEmailIdentifyListener != null) {
                    mOnPhoneOrEmailIdentifyListener.onClickNext(code);
                }
                // onClickNext runs while the dialog is still showing, and the dialog closes
                // afterwards whether or not a listener is set.
                dismiss();
                break;
            default:
                break;
        }
        // Each break leaves only the switch, so every click, the empty-code case included, is
        // passed to the tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
