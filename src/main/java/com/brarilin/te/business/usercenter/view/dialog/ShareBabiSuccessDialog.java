/*
 * Shows a centred confirmation that a share succeeded, with a message built from the friend's
 * phone and two buttons. Construction inflates the layout, sizes the window and blocks cancelling;
 * setFriendPhone fills the text afterwards. Each button dismisses the dialog first and then calls
 * the matching method of the optional ShareSuccessDialogListener. Every click is also reported to
 * SensorsData after it is handled.
 */
package com.brarilin.te.business.usercenter.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 分享巴比给朋友成功dialog
 */
public class ShareBabiSuccessDialog extends Dialog implements View.OnClickListener {
    private TextView mShareBabiSuccessContent;
    private Button mShareBabiSuccessShare;
    private ImageView mShareBabiSuccessClose;
    /**
     * Optional; when it is null, both buttons only dismiss the dialog.
     */
    private ShareSuccessDialogListener mShareSuccessDialogListener;

    public ShareSuccessDialogListener getShareSuccessDialogListener() {
        return mShareSuccessDialogListener;
    }

    public void setShareSuccessDialogListener(ShareSuccessDialogListener shareSuccessDialogListener) {
        mShareSuccessDialogListener = shareSuccessDialogListener;
    }

    public ShareBabiSuccessDialog(Context context) {
        // Uses the middleDialog style; both public constructors run initDialog, so the views exist
        // before any setter is called.
        this(context, R.style.middleDialog);
    }

    public ShareBabiSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * This path does not call initDialog, so the view fields and window sizing are not set here.
     */
    private ShareBabiSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_share_babi_success, null);
        setContentView(view);
        mShareBabiSuccessContent = (TextView) findViewById(R.id.share_babi_success_content);
        mShareBabiSuccessShare = (Button) findViewById(R.id.share_babi_success_share);
        mShareBabiSuccessShare.setOnClickListener(this);
        mShareBabiSuccessClose = (ImageView) findViewById(R.id.share_babi_success_close);
        mShareBabiSuccessClose.setOnClickListener(this);
        // The window is sized after setContentView: its height wraps the content and it sits in
        // the centre.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        int[] ss = DeviceInfo.getAppScreenSize(context);
        // Width is the app screen width from DeviceInfo (index 0) minus SystemUtil.dip2qx(context,
        // 100); because the dialog is centred, that margin is split between the two sides.
        layoutParams.width = ss[0] - SystemUtil.dip2qx(context, 100);
        // Neither the back key nor a touch outside closes it, so the user has to press the share
        // or close button.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * 设置朋友电话
     *
     * @param friendPhone 朋友电话
     */
    public void setFriendPhone(String friendPhone) {
        // share_babi_success_content is a format string whose placeholder receives the phone
        // exactly as given.
        mShareBabiSuccessContent.setText(String.format(getContext().getString(R.string.share_babi_success_content), friendPhone));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_babi_success_share:
                // The dialog is dismissed before the callback runs, so the listener acts after
                // this dialog has started closing.
                dismiss();
                if (mShareSuccessDialogListener != null) {
                    mShareSuccessDialogListener.onShare();
                }
                break;
            case R.id.share_babi_success_close:
                dismiss();
                if (mShareSuccessDialogListener != null) {
                    mShareSuccessDialogListener.onClose();
                }
                break;
        }
        // Runs after the switch for every view id, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ShareSuccessDialogListener {
        void onShare();

        void onClose();
    }

}
