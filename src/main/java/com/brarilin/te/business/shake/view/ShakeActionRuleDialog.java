/*
 * Full-screen dialog showing the shake rules with a close icon and one text action. Tapping the
 * action dismisses the dialog and then calls the optional listener's onClickDiscover; tapping
 * close only dismisses.
 */
package com.brarilin.te.business.shake.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShakeActionRuleDialog extends Dialog implements View.OnClickListener {

    public interface OnClickListener {
        void onClickDiscover();
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Optional; with none set, the action tap just closes the dialog.
     */
    private OnClickListener mOnClickListener;


    public ShakeActionRuleDialog(Context context) {
        // Defaults to the middleDialog theme; initDialog runs only through the themed
        // constructors.
        this(context, R.style.middleDialog);
    }

    public ShakeActionRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private ShakeActionRuleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_shake_action_rule, null);
        this.setContentView(dialogView);

        TextView doYouSeeTv = (TextView) findViewById(R.id.dialog_shake_tv_action_rule);
        doYouSeeTv.setOnClickListener(this);

        ImageView closeIv = (ImageView) findViewById(R.id.dialog_shake_iv_close);
        closeIv.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is MATCH_PARENT, filling the screen width and height.
        lp.height = -1;
        lp.gravity = Gravity.CENTER;
        lp.width = -1;
        // Back or an outside tap also closes the dialog, without calling the listener.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_shake_tv_action_rule:
                // Dismiss comes before the callback, so whatever the listener opens appears with
                // this dialog already gone.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickDiscover();
                }
                break;
            case R.id.dialog_shake_iv_close:
                // Close only dismisses; the listener has no close callback.
                dismiss();
                break;
        }
        // Every click is reported to the analytics helper after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
