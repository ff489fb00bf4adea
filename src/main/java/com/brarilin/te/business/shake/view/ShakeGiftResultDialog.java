/*
 * Full-screen dialog shown after a prize is received, with the amount in its label and three
 * actions: call, discover and close. Back and outside touches leave it open, so the owner learns
 * of every button exit through OnClickListener. Each button dismisses the dialog before calling
 * the matching listener method.
 */
package com.brarilin.te.business.shake.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShakeGiftResultDialog extends Dialog implements View.OnClickListener {

    private TextView mShakeSuccessTvLabel;
    private OnClickListener mOnClickListener;

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    public ShakeGiftResultDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    /**
     * Both public constructors inflate the result layout, so setGetBabiNum can be called right
     * after construction.
     */
    public ShakeGiftResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private ShakeGiftResultDialog(Context context, boolean cancelAble, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelAble, cancelListener);
    }


    private void initDialog(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_shake_gift_result, null);
        setContentView(rootView);
        mShakeSuccessTvLabel = (TextView) findViewById(R.id.shake_success_tv_label);
        TextView shareResultTvCall = (TextView) findViewById(R.id.share_result_tv_call);
        TextView shareResultTvDiscovers = (TextView) findViewById(R.id.share_result_tv_discovers);
        ImageView shakeIvClose = (ImageView) findViewById(R.id.shake_result_iv_close);

        shareResultTvCall.setOnClickListener(this);
        shareResultTvDiscovers.setOnClickListener(this);
        shakeIvClose.setOnClickListener(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike ShakeGiftDialog and ShakeLoginDialog, this dialog ignores back and outside
        // touches, so its owner's state is reset only through the button callbacks.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each case dismisses first and then calls the listener if one is set. Unknown ids only
        // reach the analytics report.
        switch (view.getId()) {
            case R.id.share_result_tv_call:
                //点击去呼单
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickCall();
                }
                break;
            case R.id.share_result_tv_discovers:
                //点击去发现
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickDiscovery();
                }
                break;

            case R.id.shake_result_iv_close:
                //点击叉叉
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickClose();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setGetBabiNum(String largessNum) {
        // largessNum is inserted unchanged into the shake_success_label format text.
        mShakeSuccessTvLabel.setText(String.format(getContext().getResources().getString(R.string.shake_success_label), largessNum));
    }

    /**
     * Exactly one of these is called per button press, and only when a listener is set.
     */
    public interface OnClickListener {
        void onClickClose();

        void onClickDiscovery();

        void onClickCall();
    }
}
