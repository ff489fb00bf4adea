/*
 * Bottom-anchored picker offering camera, album, file and cancel buttons. Each button dismisses
 * the dialog and reports one InputType to the registered SeletctItemListener, so the caller
 * decides what to open. The back key cannot cancel it. InputType also carries a string for each
 * choice, for callers that need a text value.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class SelectFileDialog extends Dialog implements View.OnClickListener {

    private SeletctItemListener mSeletctItemListener;

    private SelectFileDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This constructor inflates nothing, and the public constructor sets the content view itself
     * after calling it.
     */
    private SelectFileDialog(Context context, int themeInt) {
        super(context, themeInt);
    }

    public SelectFileDialog(Context context) {
        this(context, R.style.fullScreenDialog);
        // The content must be set before the findViewById calls below, or they would find no
        // buttons.
        setContentView(View.inflate(context, R.layout.dialog_select_file, null));
        ((Button) findViewById(R.id.select_file_bt_camera)).setOnClickListener(this);
        ((Button) findViewById(R.id.select_file_bt_ablum)).setOnClickListener(this);
        ((Button) findViewById(R.id.select_file_bt_file)).setOnClickListener(this);
        ((Button) findViewById(R.id.select_file_bt_cancle)).setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
        // The width is the screen width reduced by SystemUtil.dip2qx(context, 40), and the height
        // wraps the buttons.
        params.width = dm.widthPixels - SystemUtil.dip2qx(context, 40);
        setCanceledOnTouchOutside(true);
        // This is called after setCanceledOnTouchOutside(true), so the last setting leaves
        // cancelable false and the back key does not close the dialog.
        setCancelable(false);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_file_bt_camera) {
            // Every branch, the cancel button included, does nothing without a listener and leaves
            // the dialog open.
            if (mSeletctItemListener != null) {
                dismiss();
                mSeletctItemListener.selectType(InputType.CAMERA);
            }
        } else if (id == R.id.select_file_bt_ablum) {
            if (mSeletctItemListener != null) {
                dismiss();
                mSeletctItemListener.selectType(InputType.ABLUM);
            }
        } else if (id == R.id.select_file_bt_file) {
            if (mSeletctItemListener != null) {
                dismiss();
                mSeletctItemListener.selectType(InputType.FILE);
            }
        } else if (id == R.id.select_file_bt_cancle) {
            if (mSeletctItemListener != null) {
                dismiss();
                mSeletctItemListener.selectType(InputType.CANCLE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface SeletctItemListener {
        void selectType(InputType inputType); }

    public void setSeletctItemListener(SeletctItemListener seletctItemListener) {
        mSeletctItemListener = seletctItemListener;
    }

    public enum InputType {
        /**
         * The strings match the constant names except for CANCLE, which carries "cancleRegister".
         */
        CAMERA("camera"), ABLUM("ablum"), FILE("file"), CANCLE("cancleRegister");

        private String mInputType;

        InputType(String inputType) {
            mInputType = inputType;
        }

        /**
         * Returns the string fixed at construction, for example "file" for FILE.
         */
        public String getmInputType() {
            return mInputType;
        }
    }


}
