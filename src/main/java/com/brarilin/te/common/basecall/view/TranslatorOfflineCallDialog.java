/*
 * Modal dialog offering three choices for an offline translator: leave a message, contact another
 * translator, or close. initDialog inflates the layout in the constructor, wires the three views
 * to this click listener, sizes the window to 70% of the screen width, and makes it
 * non-cancelable. Each click dismisses the dialog, notifies the optional listener and reports the
 * click to Sensors Data analytics.
 */
package com.brarilin.te.common.basecall.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TranslatorOfflineCallDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private views looked up in initDialog; they are non-null once construction has
     * finished.
     */
    TextView mBaseCallTvImageCall;
    TextView mBaseCallTvVoiceCall;
    ImageView mBaseCallIvColse;

    /**
     * Optional; while it is null, a click only dismisses the dialog.
     */
    private DilogClickListener mDilogClickListener;

    public DilogClickListener getDilogClickListener() {
        return mDilogClickListener;
    }

    public void setDilogClickListener(DilogClickListener dilogClickListener) {
        mDilogClickListener = dilogClickListener;
    }

    public TranslatorOfflineCallDialog(@NonNull Context context) {
        // Uses the R.style.middleDialog theme by default.
        this(context, R.style.middleDialog);
    }

    public TranslatorOfflineCallDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The layout is built inside the constructor, so the views and window settings are ready
        // before show is called.
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_translator_offline_call, null);
        setContentView(view);
        mBaseCallTvVoiceCall = (TextView) view.findViewById(R.id.base_call_tv_voice_call_offline);
        // Each of the three views uses this dialog as its click listener, and onClick tells them
        // apart by id.
        mBaseCallTvVoiceCall.setOnClickListener(this);

        mBaseCallTvImageCall = (TextView) view.findViewById(R.id.base_call_tv_image_call_offline);
        mBaseCallTvImageCall.setOnClickListener(this);

        mBaseCallIvColse = (ImageView) view.findViewById(R.id.base_call_iv_colse_offline);
        mBaseCallIvColse.setOnClickListener(this);




        // The window attributes are changed in place. Height wraps the content and the dialog is
        // centred.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // Width is 70% of the screen's pixel width, cut to an int; for example 1080 px gives
        // (int)(756.0) = 756.
        layoutParams.width = (int) (DeviceInfo.getDisplayMetrics(context).widthPixels * 0.7);
        // Neither a touch outside nor the back key closes it, so one of the three views is the
        // only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch dismisses before notifying, so the listener sees the dialog already closed.
        switch (v.getId()) {
            case R.id.base_call_tv_voice_call_offline: //留言
                dismiss();
                if (mDilogClickListener != null) {
                    mDilogClickListener.onClickLeaveMessage();
                }
                break;
            case R.id.base_call_tv_image_call_offline: //联系其他翻译
                dismiss();
                if (mDilogClickListener != null) {
                    mDilogClickListener.onClickCallElse();
                }
                break;
            case R.id.base_call_iv_colse_offline: //关闭
                dismiss();
                if (mDilogClickListener != null) {
                    mDilogClickListener.onClickColse();
                }
                break;

        }
        // Reports the clicked view to Sensors Data after handling, for every click this listener
        // receives.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * One callback per view, in the order of the switch: leave message, contact another
     * translator, close.
     */
    public interface DilogClickListener {
        void onClickLeaveMessage();

        void onClickCallElse();

        void onClickColse();
    }


}
