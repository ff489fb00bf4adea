/*
 * Modal dialog for an image captcha: it loads a local image file into an ImageView, lets the user
 * type the code, and reports taps through ImageIdentfyCodeListener. Tapping the image asks the
 * listener for a fresh captcha, tapping sure passes the trimmed non-empty code and then closes the
 * dialog, and the close icon only dismisses it. The listener has to be set before the user
 * interacts, because without it taps on the image and on sure do nothing.
 */
package com.brarilin.te.business.account.login.loginview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 图形验证码Dialog
 */
public class ImageIdentifyDialog extends Dialog implements View.OnClickListener {

    private ImageView mImageIdentifyIvIdentify;
    private EditText mImageIdentifyEtIdentify;
    private ImageIdentfyCodeListener mImageIdentfyCodeListener;


    /**
     * onClickSure always receives a non-empty trimmed code; onClickImage carries no code.
     */
    public interface ImageIdentfyCodeListener {
        public void onClickSure(String identifyCode);

        public void onClickImage();
    }

    public void setImageIdentfyCodeListener(ImageIdentfyCodeListener imageIdentfyCodeListener) {
        mImageIdentfyCodeListener = imageIdentfyCodeListener;
    }

    /**
     * The public constructor always uses the fullScreenDialog style and goes through the
     * constructor that builds the layout.
     */
    public ImageIdentifyDialog(Context context) {
        this(context, R.style.fullScreenDialog);
    }

    private ImageIdentifyDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private ImageIdentifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 初始化Dialog
     */
    private void initDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.dialog_image_identify, null);
        setContentView(dialogView);
        ImageView imageIdentifyIvClose = (ImageView) dialogView.findViewById(R.id.image_identify_iv_close);
        imageIdentifyIvClose.setOnClickListener(this);
        mImageIdentifyIvIdentify = (ImageView) dialogView.findViewById(R.id.image_identify_iv_identify);
        mImageIdentifyIvIdentify.setOnClickListener(this);
        mImageIdentifyEtIdentify = (EditText) dialogView.findViewById(R.id.image_identify_et_identify);
        Button mImageIdentifyBtSure = (Button) dialogView.findViewById(R.id.image_identify_bt_sure);
        mImageIdentifyBtSure.setOnClickListener(this);

        // 动态设置对话框的布局
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics metrics = DeviceInfo.getDisplayMetrics(context);
        // Width is 80% of the screen: on a display 1080 pixels wide, 1080 * 0.8 = 864 pixels,
        // truncated by the int cast.
        layoutParams.width = (int) (metrics.widthPixels * 0.8);


        // Neither outside taps nor the back key close it; from inside the dialog only the close
        // icon or a successful sure dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    public void setImageIdentifyPath(String identifyPath) {
        Glide.with(getContext()).load("file://" + identifyPath).into(mImageIdentifyIvIdentify);

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image_identify_iv_close:
                // 点击对话框中叉叉号，那么直接进行对话框的消失
                dismiss();
                break;

            case R.id.image_identify_iv_identify:
                // 点击图形验证码图片，那么重新获取图形验证码
                if (mImageIdentfyCodeListener != null) {
                    mImageIdentfyCodeListener.onClickImage();
                }
                break;

            case R.id.image_identify_bt_sure:
                // 点击确定按钮，验证码不为空时回调到onClickSure方法，然后对话框消失
                String identifyCode = mImageIdentifyEtIdentify.getText().toString().trim();
                // An empty or all-space entry shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(identifyCode)) {
                    ToastUtil.showMessage(R.string.login_toast_code_empty);
                    break;
                }
                // Without a listener the code is dropped and the dialog stays open.
                if (mImageIdentfyCodeListener != null) {
                    mImageIdentfyCodeListener.onClickSure(identifyCode);
                    dismiss();
                }
                break;
        }
        // Runs after every branch, including the early break for an empty code.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
