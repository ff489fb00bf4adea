/*
 * Shows a full-screen app-upgrade prompt with a title, a scrollable description, and either one
 * update button or a pair of "later" and "try now" choices. A caller builds it, calls setContent
 * to fill the text and choose which controls show, and sets an UpdateApkListener to hear the
 * choice. setContent stores the cancel flag that onClick later reads for the close icon, so it
 * should run before the dialog is shown. Each click dismisses where needed, forwards to the
 * listener if one is set, and is then reported to SensorsDataAutoTrackHelper.
 */
package com.brarilin.te.business.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/***
 * 自定义APP升级提示DIALOG
 */

public class ApkUpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Number of text lines the description may fill before its scroll view is capped at that
     * height.
     */
    private static final int MAX_LINE = 10;
    /**
     * 升级描述文字
     **/
    private TextView mUpdateTvContent;
    /**
     * 升级立即更新按钮
     **/
    private Button mUpdateBtUpdate;
    /**
     * 滚动条
     **/
    private ScrollView mUpdateSvContent;
    /**
     * 关闭图标按钮
     **/
    private ImageView mUpdateIvCloseUpdate;
    /**
     * 以后再说按钮
     **/
    private TextView mUpdateTvUserOldBate;
    /**
     * 马上体验按钮
     **/
    private TextView mUpdateTvTserNewBate;
    /**
     * 升级按钮
     **/
    private LinearLayout mUpdateLlUpdate;
    /**
     * 分割线
     **/
    private View mUpdateVLine;
    /**
     * 升级提示标题
     **/
    private TextView mUpdateTvTitle;
    /**
     * 是否可以取消
     */
    private boolean mIsCancle;
    /**
     * Receives the update or keep-old-version choice; it may stay null, and then clicks only
     * dismiss.
     */
    private UpdateApkListener mUpdateApkListener;

    public UpdateApkListener getUpdateApkListener() {
        return mUpdateApkListener;
    }

    public void setUpdateApkListener(UpdateApkListener updateApkListener) {
        this.mUpdateApkListener = updateApkListener;
    }


    /**
     * Uses the fullScreenDialog style; the layout is built at once by the delegated constructor.
     */
    public ApkUpdateDialog(Context context) {
        this(context, R.style.fullScreenDialog);
    }


    public ApkUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * Skips initDialog, so on this path no content view is set and every view field stays null.
     */
    private ApkUpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View apkUpdateView = View.inflate(context, R.layout.dialog_update_apk_tips, null);
        setContentView(apkUpdateView);
        mUpdateTvTitle = (TextView) apkUpdateView.findViewById(R.id.update_tv_title);
        mUpdateTvContent = (TextView) apkUpdateView.findViewById(R.id.update_tv_content);
        mUpdateSvContent = (ScrollView) apkUpdateView.findViewById(R.id.update_sv_content);
        mUpdateBtUpdate = (Button) apkUpdateView.findViewById(R.id.update_bt_update);
        mUpdateBtUpdate.setOnClickListener(this);
        mUpdateVLine = apkUpdateView.findViewById(R.id.update_v_line);
        mUpdateLlUpdate = (LinearLayout) apkUpdateView.findViewById(R.id.update_ll_update);
        mUpdateTvUserOldBate = (TextView) apkUpdateView.findViewById(R.id.update_tv_user_old_bate);
        mUpdateTvUserOldBate.setOnClickListener(this);
        mUpdateTvTserNewBate = (TextView) apkUpdateView.findViewById(R.id.update_tv_user_new_bate);
        mUpdateTvTserNewBate.setOnClickListener(this);
        mUpdateIvCloseUpdate = (ImageView) apkUpdateView.findViewById(R.id.update_iv_close_update);
        mUpdateIvCloseUpdate.setOnClickListener(this);
        // Stretches the window to fill the screen both ways, centred, by setting fields on the
        // attributes object returned by getWindow().
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Starts cancelable by back key and outside touch; setContent later ties the outside-touch
        // rule to its flag.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * isNeed true makes the prompt optional: the single update button is hidden, while the close
     * icon, divider and choice row stay and outside touches cancel. With false only the update
     * button remains and outside touches are ignored. The title gets mrssage and the body gets
     * commit.
     */
    public void setContent(String mrssage, String commit, boolean isNeed) {
        this.mIsCancle = isNeed;
        mUpdateTvTitle.setText(mrssage);
        mUpdateTvContent.setText(commit);
        // Posted so it runs after layout, when getHeight reflects the wrapped text. For example, a
        // lineHeight of 40 px gives a cap of 400; a 520 px body shrinks the scroll view to 400 so
        // the rest scrolls, while a 300 px body leaves it at its layout height.
        mUpdateTvContent.post(new Runnable() {
            @Override
            public void run() {
                int lineHeight = mUpdateTvContent.getLineHeight();
                int height = mUpdateTvContent.getHeight();
                int layout = lineHeight * MAX_LINE;
                if (height >= layout) {
                    ViewGroup.LayoutParams layoutParams = mUpdateSvContent.getLayoutParams();
                    layoutParams.height = layout;
                    mUpdateSvContent.setLayoutParams(layoutParams);
                }
            }
        });
        if (isNeed) {
            mUpdateBtUpdate.setVisibility(View.GONE);
        } else {
            mUpdateVLine.setVisibility(View.GONE);
            mUpdateLlUpdate.setVisibility(View.GONE);
            mUpdateIvCloseUpdate.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(isNeed);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The single update button and the try-now text both mean update; each dismisses first and
        // then calls the listener.
        switch (v.getId()) {
            case R.id.update_bt_update:
            case R.id.update_tv_user_new_bate:
                dismiss();
                if (mUpdateApkListener != null) {
                    mUpdateApkListener.onClickUpdate();
                }
                break;
            case R.id.update_tv_user_old_bate:
                dismiss();
                if (mUpdateApkListener != null) {
                    mUpdateApkListener.onClickUserOldBate();
                }
                break;
            // The close icon is hidden in forced mode, and mIsCancle is checked again here, so it
            // dismisses only when setContent allowed cancelling.
            case R.id.update_iv_close_update:
                if (mIsCancle) {
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Runs after every branch, including ids that match no case, so each click is tracked
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * onClickUpdate fires for the update button or the try-now text, and onClickUserOldBate for
     * the later text; the close icon reports nothing.
     */
    public interface UpdateApkListener {
        void onClickUpdate();

        void onClickUserOldBate();
    }
}
