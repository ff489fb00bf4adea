/*
 * Shows a translator's avatar and language pair, and offers to call that translator again or to
 * close. setTranslatorInfo fills the views and keeps the bean, and onClick passes that same bean
 * to TranslatorRecallListener for either choice. The back key and outside touches are disabled, so
 * the close icon and the recall row are the only ways out. setTranslatorInfo should run before any
 * click, or the listener receives null.
 */
package com.brarilin.te.business.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/***
 * 翻译召回提示DIALOG
 */

public class TranslatorRecallDialog extends Dialog implements View.OnClickListener {

    /**
     * 翻译召回翻译师头像
     **/
    private CircleImageView mImTranslatorRecallCivImage;
    /**
     * 翻译召回语言方向
     **/
    private TextView mImTranslatorRecallTvLan;
    /**
     * 翻译师数据
     **/
    private TranslatorInfoBean mTranslatorInfoBean;

    /**
     * 监听
     */
    private TranslatorRecallListener mTranslatorRecallListener;

    public TranslatorRecallListener getTranslatorRecallListener() {
        return mTranslatorRecallListener;
    }

    public void setTranslatorRecallListener(TranslatorRecallListener translatorRecallListener) {
        this.mTranslatorRecallListener = translatorRecallListener;
    }

    /**
     * Uses the middleDialog style; the layout is built at once by the delegated constructor.
     */
    public TranslatorRecallDialog(Context context) {
        this(context, R.style.middleDialog);
    }


    public TranslatorRecallDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    /**
     * Skips initDialog, so on this path no views are inflated or wired.
     */
    private TranslatorRecallDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(final Context context) {
        View translatorRecallView = View.inflate(context, R.layout.dialog_translator_recall, null);
        setContentView(translatorRecallView);
        mImTranslatorRecallCivImage = (CircleImageView) translatorRecallView.findViewById(R.id.im_translator_recall_civ_image);
        mImTranslatorRecallTvLan = (TextView) translatorRecallView.findViewById(R.id.im_translator_recall_tv_lan);
        LinearLayout imTranslatorRecallLlRecall = (LinearLayout) translatorRecallView.findViewById(R.id.im_translator_recall_ll_recall);
        imTranslatorRecallLlRecall.setOnClickListener(this);
        ImageView imTranslatorRecallIvClose = (ImageView) translatorRecallView.findViewById(R.id.im_translator_recall_iv_close);
        imTranslatorRecallIvClose.setOnClickListener(this);
        Window dialogWindow = getWindow();
        // Reuses the SelectLanDialogAnim window animation style.
        dialogWindow.setWindowAnimations(R.style.SelectLanDialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // Width is the screen width less SystemUtil.dip2qx(context, 80), centred, with height
        // wrapping the content.
        lp.width = DeviceInfo.getDisplayMetrics(context).widthPixels
                - SystemUtil.dip2qx(context, 80);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * The avatar loads through ImageLoader.withNoInto, with common_translator_image passed as the
     * drawable resource.
     */
    public void setTranslatorInfo(TranslatorInfoBean translatorInfoBean) {
        this.mTranslatorInfoBean = translatorInfoBean;
        ImageLoader.withNoInto(getContext(),mImTranslatorRecallCivImage, mTranslatorInfoBean.getImage(), R.drawable.common_translator_image);
        // getLangDirection must contain a "-": "zh-en" splits into zh and en, shown as their names
        // joined by "<->". Without a dash, langDirections[1] throws
        // ArrayIndexOutOfBoundsException, and a null direction throws NullPointerException.
        String[] langDirections = mTranslatorInfoBean.getLangDirection().split("-");
        mImTranslatorRecallTvLan.setText(TeUtil.lanNameById(getContext(), langDirections[0]) + "<->" + TeUtil.lanNameById(getContext(), langDirections[1]));
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both branches dismiss before calling the listener, so the dialog closes even when no
        // listener is set.
        switch (v.getId()) {
            case R.id.im_translator_recall_iv_close:
                dismiss();
                if (mTranslatorRecallListener != null) {
                    mTranslatorRecallListener.onClickClose(mTranslatorInfoBean);
                }
                break;
            case R.id.im_translator_recall_ll_recall:
                dismiss();
                if (mTranslatorRecallListener != null) {
                    mTranslatorRecallListener.onClickCall(mTranslatorInfoBean);
                }
                break;
            default:
                break;
        }
        // Runs after every branch, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * onClickClose fires for the close icon and onClickCall for the recall row; both receive the
     * bean stored by setTranslatorInfo.
     */
    public interface TranslatorRecallListener {
        void onClickClose(TranslatorInfoBean translatorInfoBean);

        void onClickCall(TranslatorInfoBean translatorInfoBean);
    }
}
