/*
 * Full-screen dialog that shows a shake gift's content and the remaining chance count, with an
 * accept button and a close icon. The owner sets an OnClickListener and fills the text with
 * setShakeGift after construction. Each button dismisses the dialog before notifying the listener.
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
import com.brarilin.te.business.shake.bean.ShakeGiftBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShakeGiftDialog extends Dialog implements View.OnClickListener {

    private TextView mShakeTvShakeBabiNum;
    private OnClickListener mOnClickListener;
    private TextView mShageTvHasChanceTime;

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Uses the middleDialog theme. Both public constructors inflate the layout, so the views exist
     * before setShakeGift is called.
     */
    public ShakeGiftDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public ShakeGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private ShakeGiftDialog(Context context, boolean cancelAble, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelAble, cancelListener);
    }


    private void initDialog(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_shake_gift, null);
        setContentView(rootView);
        mShakeTvShakeBabiNum = (TextView) findViewById(R.id.shake_tv_shake_babi_num);
        mShageTvHasChanceTime = (TextView) findViewById(R.id.shage_tv_has_chance_time);
        TextView shakeTvAccept = (TextView) findViewById(R.id.shake_tv_accept);
        ImageView shakeIvClose = (ImageView) findViewById(R.id.shake_iv_close);
        shakeTvAccept.setOnClickListener(this);
        shakeIvClose.setOnClickListener(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Back and outside touches cancel the dialog. That fires the owner's cancel listener
        // rather than onClickClose.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismissing first means the listener runs with the dialog already closing. A null
        // listener just closes it, and other ids only reach the analytics report.
        switch (view.getId()) {
            case R.id.shake_tv_accept:
                //点击确定
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickAccept();
                }
                break;
            case R.id.shake_iv_close:
                //点击叉叉
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickClose();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public void setShakeGift(ShakeGiftBean shakeGiftBean) {
        mShakeTvShakeBabiNum.setText(shakeGiftBean.getLargessContent());
        // The remaining count is turned into a string and inserted into the shake_remainder_time
        // format text.
        mShageTvHasChanceTime.setText(String.format(getContext().getResources().getString(R.string.shake_remainder_time), shakeGiftBean.getTimes() + ""));
    }

    public interface OnClickListener {
        void onClickClose();

        void onClickAccept();
    }
}
