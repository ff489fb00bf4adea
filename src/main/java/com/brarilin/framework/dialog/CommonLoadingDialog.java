/*
 * Centered loading dialog that tells one MyDismissListener how it closed. It passes flag 0 when
 * the user cancels and flag 1 when it is dismissed any other way.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.brarilin.framework.R;

public class CommonLoadingDialog extends Dialog {

    private MyDismissListener mMyDismissListener;
    /**
     * Set by a cancel so that the dismissal which follows does not report a second time.
     */
    private boolean mIscansle;

    private CommonLoadingDialog(Context context, int themeInt) {
        super(context, themeInt);
        initDialog(context);
    }


    public CommonLoadingDialog(Context context, boolean isCanle) {
        this(context, R.style.middleDialog);
        setCancelable(isCanle);
    }

    public boolean isSetDismissListener() {
        return mMyDismissListener != null;
    }

    private void initDialog(Context context) {
        setContentView(R.layout.dialog_common_logo_pb);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Android's cancel() reports cancellation before dismissal. So onCancel first
                // sends 0 and sets mIscansle, then this handler sees the flag, skips the 1, and
                // clears the flag for the next showing.
                if (mMyDismissListener != null && !mIscansle) {
                    mMyDismissListener.onDismiss(1);
                }
                mIscansle = false;
            }
        });

        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // 中途点击取消按钮
                if (mMyDismissListener != null) {
                    mMyDismissListener.onDismiss(0);
                    // The flag is set only when a listener exists, which is enough because
                    // onDismiss reports nothing without one.
                    mIscansle = true;
                }
            }
        });
    }

    public void setMyDismissListener(MyDismissListener myDismissListener) {
        mMyDismissListener = myDismissListener;
    }

    public interface MyDismissListener {
        void onDismiss(int flag);
    }

}
