/*
 * Centered confirmation dialog with two texts, left and right buttons, and an extra close image.
 * Construction inflates dialog_te_common, wires all three controls to onClick and makes the window
 * non-cancellable, so the dialog ends through one of those controls or a dismiss call from code.
 * Callers fill it with setContent and receive clickLeft, clickRight or clickClose from a
 * DialogClickListener.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.R;
import com.brarilin.framework.utlis.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonTeDialog extends Dialog implements View.OnClickListener {

    private TextView mCommonTvContentTop;
    private TextView mCommonTvContentBottom;
    private TextView mCommonTvDialogLeft;
    private TextView mCommonTvDialogRight;
    private View mCommonViewDialogLine;
    private DialogClickListener mDialogClickListener;
    private ImageView mCommonTvDialogClose;

    /**
     * This path does not call initDialog, so the view fields stay null.
     */
    private CommonTeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommonTeDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public CommonTeDialog(Context context, int themeInt) {
        super(context, themeInt);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_te_common, null);
        setContentView(view);
        mCommonTvContentTop = (TextView) findViewById(R.id.common_tv_content_top);
        mCommonTvContentBottom = (TextView) findViewById(R.id.common_tv_content_bottom);
        mCommonTvDialogLeft = (TextView) findViewById(R.id.common_tv_dialog_left);
        mCommonTvDialogLeft.setOnClickListener(this);
        mCommonViewDialogLine = findViewById(R.id.common_view_dialog_line);
        mCommonTvDialogRight = (TextView) findViewById(R.id.common_tv_dialog_right);
        mCommonTvDialogRight.setOnClickListener(this);
        // The close control is an ImageView, unlike the two TextView buttons, and it goes through
        // the same onClick.
        mCommonTvDialogClose = (ImageView) findViewById(R.id.common_tv_dialog_close);
        mCommonTvDialogClose.setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
        // The window is 70% of the screen width with the fraction cut off by the int cast, so a
        // 720-pixel display gives 504 pixels.
        params.width = (int) (dm.widthPixels * 0.7);
        // Together these two calls keep outside touches and the back key from closing it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * TextUtils.isEmpty treats null and empty strings alike, and either one hides its view. Losing
     * either button label also hides the divider between the buttons, so the divider remains only
     * when both labels are given. Nothing here sets a view VISIBLE again.
     */
    public void setContent(String contentTop, String contentBottom, String leftStr, String rightStr) {
        if (TextUtils.isEmpty(contentTop)) {
            mCommonTvContentTop.setVisibility(View.GONE);
        } else {
            mCommonTvContentTop.setText(contentTop);
        }
        if (TextUtils.isEmpty(contentBottom)) {
            mCommonTvContentBottom.setVisibility(View.GONE);
        } else {
            mCommonTvContentBottom.setText(contentBottom);
        }
        if (TextUtils.isEmpty(leftStr)) {
            mCommonTvDialogLeft.setVisibility(View.GONE);
            mCommonViewDialogLine.setVisibility(View.GONE);
        } else {
            mCommonTvDialogLeft.setText(leftStr);
        }
        if (TextUtils.isEmpty(rightStr)) {
            mCommonTvDialogRight.setVisibility(View.GONE);
            mCommonViewDialogLine.setVisibility(View.GONE);
        } else {
            mCommonTvDialogRight.setText(rightStr);
        }
    }

    /**
     * This applies only to the bottom text. Size is in sp, and a color string that
     * Color.parseColor cannot read throws IllegalArgumentException.
     */
    public void setContentView(int size, String sizeColor) {
        mCommonTvContentBottom.setTextSize(size);
        mCommonTvContentBottom.setTextColor(Color.parseColor(sizeColor));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_tv_dialog_left) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickLeft(this);
            }
        } else if (id == R.id.common_tv_dialog_right) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickRight(this);
            }
        } else if (id == R.id.common_tv_dialog_close) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickClose(this);
            }
        }
        // This runs after every branch, so each tap, matched or not, reaches the analytics hook.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        mDialogClickListener = listener;
    }

    /**
     * Implementers must handle all three callbacks, and each one receives this dialog after it has
     * been dismissed.
     */
    public interface DialogClickListener {
        void clickLeft(Dialog dialog);

        void clickRight(Dialog dialog);

        void clickClose(Dialog dialog);
    }
}
