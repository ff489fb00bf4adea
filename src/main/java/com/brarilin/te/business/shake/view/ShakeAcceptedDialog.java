/*
 * Full-screen dialog shown after a shake, whose tip text and single action button depend on two
 * inputs: the boolean passed to setTipsContent and an experiment flag read from AdhocTracker
 * during construction, defaulting to 1. When the boolean is true the button leads to discovery.
 * Otherwise flag 1 means share and any other value means call, and the tip's "xx" placeholder is
 * filled with the matching word. Clicks dismiss the dialog first and then notify the optional
 * listener, also logging share or call taps.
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

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShakeAcceptedDialog extends Dialog implements View.OnClickListener {

    private TextView mShakeTvAcceptedGoDiscovery;
    private TextView mShakeTvAcceptedTips;
    private boolean mShowDiscovery;
    private int mShakeAcceptedFlag;// 1： 先分享再摇一摇   其他： 电话摇一摇拿礼物

    public ShakeAcceptedDialog.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(ShakeAcceptedDialog.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Optional; when null, clicks still dismiss the dialog but notify nobody.
     */
    private ShakeAcceptedDialog.OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onClickClose();

        void onGoShare();

        void onGoCall();

        void onGoDiscovery();
    }

    public ShakeAcceptedDialog(Context context) {
        // Defaults to the middleDialog theme; only the two themed constructors run initDialog.
        this(context, R.style.middleDialog);
    }

    public ShakeAcceptedDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private ShakeAcceptedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        // Views are looked up after setContentView, since before it findViewById has no layout to
        // search.
        View dialogView = View.inflate(context, R.layout.dialog_shake_accepted, null);
        this.setContentView(dialogView);

        mShakeTvAcceptedTips = (TextView) findViewById(R.id.shake_tv_accepted_tips);
        mShakeTvAcceptedGoDiscovery = (TextView) findViewById(R.id.shake_tv_accepted_go_discovery);
        mShakeTvAcceptedGoDiscovery.setOnClickListener(this);

        ImageView closeIv = (ImageView) findViewById(R.id.shake_iv_close);
        closeIv.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        lp.height = -1;
        lp.gravity = Gravity.CENTER;
        lp.width = -1;
        // Back or a tap outside also closes the dialog, without calling the listener.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        //1： 先分享再摇一摇   其他： 电话摇一摇拿礼物
        mShakeAcceptedFlag = AdhocTracker.getFlag("shake_share_or_call", 1);
    }

    /**
     * The boolean is stored so that onClick later takes the same branch the text showed. Example:
     * flag 1, b false and "Tap xx for a gift" gives "Tap " plus the common_share text plus " for a
     * gift", with the share button label.
     */
    public void setTipsContent(String tipsContent, boolean b) {
        mShowDiscovery = b;
        // With b true the tip is shown unchanged, with no placeholder replacement.
        if (b) {
            mShakeTvAcceptedTips.setText(tipsContent);
            mShakeTvAcceptedGoDiscovery.setText(R.string.go_to_find);
        } else {
            if (mShakeAcceptedFlag == 1) {
                if (tipsContent.contains("xx")) {
                    mShakeTvAcceptedTips.setText(tipsContent.replace("xx", getContext().getResources().getString(R.string.common_share)));
                } else {
                    mShakeTvAcceptedTips.setText(tipsContent);
                }
                mShakeTvAcceptedGoDiscovery.setText(R.string.shake_immediately_share);
            } else {
                if (tipsContent.contains("xx")) {
                    mShakeTvAcceptedTips.setText(tipsContent.replace("xx", getContext().getResources().getString(R.string.common_call)));
                } else {
                    mShakeTvAcceptedTips.setText(tipsContent);
                }
                mShakeTvAcceptedGoDiscovery.setText(R.string.shake_go_call_translator);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog closes before the listener runs, so anything the listener opens appears
            // with this dialog already gone.
            case R.id.shake_tv_accepted_go_discovery:
                dismiss();
                if (mOnClickListener != null) {
                    if (mShowDiscovery) {
                        mOnClickListener.onGoDiscovery();
                    } else if (mShakeAcceptedFlag == 1) {
                        mOnClickListener.onGoShare();
                        AdhocTracker.track("shake_click_share", 1);
                    } else {
                        mOnClickListener.onGoCall();
                        AdhocTracker.track("shake_click_call", 1);
                    }
                }
                break;
            case R.id.shake_iv_close:
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClickClose();
                }
                break;
        }
        // Runs for every click, after the switch, to report the tap to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
