/*
 * Centered confirmation dialog with top and bottom text and up to two buttons. The public
 * constructors inflate the layout and size the window. Callers then fill it with setContent, may
 * restyle the bottom text, and register a DialogClickListener, which onClick calls after
 * dismissing. The back key and outside touches do not close it, so it ends through a button or a
 * dismiss call from code.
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
import android.widget.TextView;

import com.brarilin.framework.R;
import com.brarilin.framework.utlis.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView mCommonTvContentTop;
    private TextView mCommonTvContentBottom;
    private TextView mCommonTvDialogLeft;
    private TextView mCommonTvDialogRight;
    private View mCommonViewDialogLine;
    private DialogClickListener mDialogClickListener;

    /**
     * Unlike the public constructors, this one does not call initDialog, so the view fields stay
     * unset.
     */
    private CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommonDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public CommonDialog(Context context, int themeInt) {
        super(context, themeInt);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_common, null);
        setContentView(view);
        mCommonTvContentTop = (TextView) findViewById(R.id.common_tv_content_top);
        mCommonTvContentBottom = (TextView) findViewById(R.id.common_tv_content_bottom);
        mCommonTvDialogLeft = (TextView) findViewById(R.id.common_tv_dialog_left);
        mCommonTvDialogLeft.setOnClickListener(this);
        mCommonViewDialogLine = findViewById(R.id.common_view_dialog_line);
        mCommonTvDialogRight = (TextView) findViewById(R.id.common_tv_dialog_right);
        mCommonTvDialogRight.setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
        // Width is 70% of the screen width with the fraction cut off, so a 1080-pixel-wide display
        // gives 756 pixels.
        params.width = (int) (dm.widthPixels * 0.7);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Each empty or null string hides its view with GONE. An empty button label also hides the
     * divider, so the divider shows only when both labels are given. Views are never set back to
     * VISIBLE here, so a later call with text does not restore a hidden one.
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
     * size goes to TextView.setTextSize, which reads it in sp. sizeColor must be a format
     * Color.parseColor accepts, such as "#FF0000", or it throws IllegalArgumentException.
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
            // Dismissal happens before the null check, so a button always closes the dialog even
            // when no listener is registered.
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickLeft(this);
            }
        } else if (id == R.id.common_tv_dialog_right) {
            dismiss();
            if (mDialogClickListener != null) {
                mDialogClickListener.clickRight(this);
            }
        }
        // Reports the click to the SensorsDataAutoTrackHelper analytics hook for every view,
        // including ids that match neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        mDialogClickListener = listener;
    }

    public interface DialogClickListener {
        void clickLeft(Dialog dialog);

        void clickRight(Dialog dialog);
    }
}
