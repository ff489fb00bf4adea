/*
 * A modal dialog that offers three kinds of call (voice, image and text) and a close icon. Each of
 * the four controls dismisses the dialog and then forwards the choice to an optional
 * DilogClickListener. Both constructors inflate the layout and route every control to the dialog's
 * own onClick, so setDilogClickListener can be called at any time before a tap. The window is
 * centred at 70% of the screen width, and cancelling is switched off, so the user can only leave
 * through one of the four controls.
 */
package com.brarilin.te.common.basecall.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TranslatorOnlineCallDialog extends Dialog implements View.OnClickListener {

    private TextView mBaseCallTvVoiceCall;
    private TextView mBaseCallTvImageCall;
    private TextView mBaseCallTvTextCall;
    private ImageView mBaseCallIvColse;
    /**
     * Stays null until setDilogClickListener is called; every branch of onClick checks for null
     * first, so the dialog still closes when no listener is set.
     */
    private DilogClickListener mDilogClickListener;

    public DilogClickListener getDilogClickListener() {
        return mDilogClickListener;
    }

    public void setDilogClickListener(DilogClickListener mDilogClickListener) {
        this.mDilogClickListener = mDilogClickListener;
    }

    public TranslatorOnlineCallDialog(@NonNull Context context) {
        this(context, R.style.middleDialog);
    }

    public TranslatorOnlineCallDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // initDialog runs inside the constructor, so the views and click wiring exist before the
        // dialog can be shown.
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_translator_online_call, null);

        setContentView(view);
        mBaseCallTvVoiceCall = (TextView) view.findViewById(R.id.base_call_tv_voice_call);
        mBaseCallTvVoiceCall.setOnClickListener(this);
        mBaseCallTvImageCall = (TextView) view.findViewById(R.id.base_call_tv_image_call);
        mBaseCallTvImageCall.setOnClickListener(this);
        mBaseCallTvTextCall = (TextView) view.findViewById(R.id.base_call_tv_text_call);
        mBaseCallTvTextCall.setOnClickListener(this);
        mBaseCallIvColse = (ImageView) view.findViewById(R.id.base_call_iv_colse);
        mBaseCallIvColse.setOnClickListener(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        // Width is 70% of the display width in pixels, for example (int)(1080 * 0.7) = 756 on a
        // 1080-pixel screen, with the cast dropping any fraction.
        lp.width = (int) (DeviceInfo.getDisplayMetrics(context).widthPixels * 0.7);
        // Together these stop a touch outside the window or the back key from closing the dialog,
        // so the four controls are the only way out that the UI offers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each case calls dismiss before the listener, so anything the listener opens appears
        // after this dialog is gone; any other id falls to default and is only tracked.
        switch (v.getId()) {
            case R.id.base_call_tv_voice_call:
                dismiss();
                if (mDilogClickListener != null) {
                    mDilogClickListener.onClickVoiceCall();
                }
                break;
            case R.id.base_call_tv_image_call:
                dismiss();
                if (mDilogClickListener != null) {
                    mDilogClickListener.onClickImageCall();
                }
                break;
            case R.id.base_call_tv_text_call:
                dismiss();
                if (mDilogClickListener != null) {
                    mDilogClickListener.onClickTextCall();
                }
                break;
            case R.id.base_call_iv_colse:
                dismiss();
                if (mDilogClickListener != null) {
                    mDilogClickListener.onClickColse();
                }
                break;
            default:
                break;
        }
        // Reports the click to the Sensors Data analytics helper after the switch, for every view
        // including ids that matched no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks for the four controls, invoked after dismiss() on the thread that delivers the
     * click.
     */
    public interface DilogClickListener {
        public void onClickVoiceCall();

        public void onClickImageCall();

        public void onClickTextCall();

        public void onClickColse();
    }
}
