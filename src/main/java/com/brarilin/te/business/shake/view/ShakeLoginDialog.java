/*
 * Full-screen dialog asking the user to log in, with a login button and a close icon. The owner
 * sets an OnClickListener, and each button dismisses the dialog and then calls the matching
 * method. Back or an outside touch cancels the dialog and reaches only the owner's cancel
 * listener.
 */
package com.brarilin.te.business.shake.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShakeLoginDialog extends Dialog implements View.OnClickListener {


    private OnClickListener mOnClickListener;

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    public ShakeLoginDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    /**
     * Both public constructors inflate the login layout and hook up the two buttons.
     */
    public ShakeLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private ShakeLoginDialog(Context context, boolean cancelAble, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelAble, cancelListener);
    }


    private void initDialog(Context context) {
        View rootView = View.inflate(context, R.layout.dialog_shake_login, null);
        setContentView(rootView);
        Button shakeLoginBtLogin = (Button) findViewById(R.id.shake_login_bt_login);
        ImageView shakeIvClose = (ImageView) findViewById(R.id.shake_iv_close);
        shakeLoginBtLogin.setOnClickListener(this);
        shakeIvClose.setOnClickListener(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A null listener means a press just closes the dialog. Unknown ids only reach the
        // analytics report.
        switch (view.getId()) {
            case R.id.shake_login_bt_login:
                //点击确定
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickLogin();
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



    /**
     * The owner handles both. ShakeActivity reopens its shake gate in each, and also opens login
     * in onClickLogin.
     */
    public interface OnClickListener {
        void onClickClose();

        void onClickLogin();
    }
}
