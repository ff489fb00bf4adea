/*
 * Bottom-anchored choice dialog with two buttons whose labels setText can replace. Tapping a
 * button dismisses the dialog and calls onTop or onBottom on the registered ClickListener. The
 * back key and outside touches also close it, without any callback.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.brarilin.framework.R;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonSelectDialog extends Dialog implements View.OnClickListener {

    private Button mCommonSelectBtTop;
    private Button mCommonSelectBtBottom;
    private ClickListener mClickListener;

    /**
     * Only this constructor builds the views, and the public one reaches it with the
     * fullScreenDialog style.
     */
    private CommonSelectDialog(Context context, int themeInt) {
        super(context, themeInt);
        initDialog(context);
    }


    public CommonSelectDialog(Context context) {
        this(context, R.style.fullScreenDialog);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_common_select, null);
        setContentView(view);
        mCommonSelectBtTop = (Button) findViewById(R.id.common_select_bt_top);
        mCommonSelectBtTop.setOnClickListener(this);
        mCommonSelectBtBottom = (Button) findViewById(R.id.common_select_bt_bottom);
        mCommonSelectBtBottom.setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
        // The window is narrower than the screen by SystemUtil.dip2qx(context, 40), and its height
        // wraps the buttons.
        params.width = dm.widthPixels - SystemUtil.dip2qx(context, 40);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * An empty or null label leaves that button's current text in place instead of clearing it.
     */
    public void setText(String top, String bottom) {
        if (!TextUtils.isEmpty(top)) {
            mCommonSelectBtTop.setText(top);
        }
        if (!TextUtils.isEmpty(bottom)) {
            mCommonSelectBtBottom.setText(bottom);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_select_bt_top) {
            // With no listener set, a tap neither dismisses nor calls anything, so the dialog
            // stays open until it is cancelled.
            if (mClickListener != null) {
                dismiss();
                mClickListener.onTop();
            }
        } else if (id == R.id.common_select_bt_bottom) {
            if (mClickListener != null) {
                dismiss();
                mClickListener.onBottom();
            }
        }
        // Every click is reported to the analytics helper, whether or not a branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A later call replaces the earlier listener, and passing null makes the buttons do nothing.
     */
    public void setOnClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface ClickListener {
        void onTop();

        void onBottom();
    }
}
