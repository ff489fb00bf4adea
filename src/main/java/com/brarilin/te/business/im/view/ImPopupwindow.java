/*
 * Builds the chat screen's popups: small PopupWindows for a long-pressed message, a
 * multi-selection, picking album or camera during a call, and choosing text, picture or voice
 * calling, plus two translator notification banners. Each builder inflates a layout, finds its
 * items and wires each click to one method of a listener interface declared here. The PopupWindow
 * builders set focusable, outside-touchable and a transparent background, then return the window
 * unshown, so the caller chooses where to show it. The two banner builders instead hand the
 * inflated view to the BaseActivity, and cancel its countdown before notifying their listener.
 */
package com.brarilin.te.business.im.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.common.widget.DoubliClickLinearLayout;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * im popupwindow
 */

public class ImPopupwindow {
    /**
     * im长按消息popupwindow
     */

    public static PopupWindow imLongPressPopupwindow(Context context, boolean isShareCollect, boolean isShowCopy,
                                                     boolean isShowRead, final boolean isShowShare,  final ImPopupwindow.IMLongPressListener imLongPressListener) {
        // Inflated with a null parent, so the size given to the PopupWindow below decides the
        // popup's size, not any container's layout params.
        View ll_long_press_fun = LayoutInflater.from(context).inflate(R.layout.popupwindow_im_long_press, null);

        TextView tv_collect = (TextView) ll_long_press_fun.findViewById(R.id.im_pop_tv_collect);//收藏
        final View v_copy = ll_long_press_fun.findViewById(R.id.im_pop_v_copy);
        final TextView tvCopy = (TextView) ll_long_press_fun.findViewById(R.id.im_pop_tv_copy);//复制
        final View vRead = ll_long_press_fun.findViewById(R.id.im_pop_v_read);
        final TextView tvRead = (TextView) ll_long_press_fun.findViewById(R.id.im_pop_tv_read);//朗读
        final View vShare = ll_long_press_fun.findViewById(R.id.im_pop_v_share);
        final TextView tvShare = (TextView) ll_long_press_fun.findViewById(R.id.im_pop_tv_share);//分享

        // Hiding collect also hides v_copy, the same companion view that the copy flag hides. With
        // collect off and copy on, the copy text stays but v_copy is gone.
        if (!isShareCollect) {//不显示收藏
            tv_collect.setVisibility(View.GONE);
            v_copy.setVisibility(View.GONE);
        }
        // Each flag is checked on its own and nothing is made visible again later, so v_copy stays
        // gone if either collect or copy is off.
        if (!isShowCopy) {//不显示复制
            v_copy.setVisibility(View.GONE);
            tvCopy.setVisibility(View.GONE);
        }
        if (!isShowRead) {//不显示朗读
            vRead.setVisibility(View.GONE);
            tvRead.setVisibility(View.GONE);
        }
        // The share item and its divider are hidden together.
        if (!isShowShare) {//不显示分享
            vShare.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);

        }

        // Width wraps whatever items are still visible, so hiding items narrows the popup; height
        // is fixed to what SystemUtil.dip2qx returns for 48.
        final PopupWindow popupWindow = new PopupWindow(ll_long_press_fun, ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtil
                .dip2qx(context, 48));
        // Collect calls the listener before dismissing, while the other three items dismiss first.
        // imLongPressListener is used without a null check, so callers must pass one.
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                imLongPressListener.onCollect();
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                imLongPressListener.onCopy();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                imLongPressListener.onRead();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                imLongPressListener.onShare();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Focusable lets the window take key input such as back. Outside touch together with a
        // non-null background lets a tap outside dismiss it. The drawable is fully transparent, so
        // only the layout's own background shows.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return popupWindow;
    }

    /**
     * im多选消息popupwindow
     *
     * @param isShareCollect 是否显示分享
     */

    public static PopupWindow imMultPopupwindow(Context context, boolean isShareCollect, final ImPopupwindow
            .IMMultListener imMultListener) {
        // Same inflate-and-wire pattern as the long-press popup, but with two items and a listener
        // that may be null.
        View ll_long_press_fun = LayoutInflater.from(context).inflate(R.layout.popupwindow_im_mult, null);

        TextView tv_collect = (TextView) ll_long_press_fun.findViewById(R.id.im_pop_mult_tv_collect);//收藏
        final View v_copy = ll_long_press_fun.findViewById(R.id.im_pop_v_share);
        final TextView tvCopy = (TextView) ll_long_press_fun.findViewById(R.id.im_pop_mult_tv_share);//分享

        // This only makes share and its companion view visible. False leaves them at whatever
        // visibility the layout gives, so the flag never hides anything here.
        if (isShareCollect) {
            v_copy.setVisibility(View.VISIBLE);
            tvCopy.setVisibility(View.VISIBLE);

        }

        // Both dimensions wrap the content, unlike the fixed height of the long-press popup.
        final PopupWindow popupWindow = new PopupWindow(ll_long_press_fun, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        tv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                // A null listener still lets the item dismiss the popup; only the callback is
                // skipped.
                if (imMultListener != null) {
                    imMultListener.onCollect();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                if (imMultListener != null) {
                    imMultListener.onShare();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return popupWindow;
    }

    /**
     * 多选
     */
    public interface IMMultListener {
        /**
         * 分享
         */
        void onShare();

        /**
         * 收藏
         */
        void onCollect();
    }

    /**
     * 长按
     */
    public interface IMLongPressListener {
        /**
         * 分享
         */
        void onShare();

        void onRead();

        void onCopy();

        void onCollect();
    }

    /**
     * 电话中选择相册，还是拍照
     */
    public static PopupWindow showTelephoneCallSelectPicture(Context context, final ImPopupwindow.TelephoneCallSelectPictureListener
            telephoneCallSelectPictureListener) {
        // Both items call the listener after dismissing and never check it for null, so a listener
        // is required.
        View ll_long_press_fun = LayoutInflater.from(context).inflate(R.layout.popupwindow_im_telephone_picture_select, null);

        TextView tv_select_pic_from_ablum = (TextView) ll_long_press_fun.findViewById(R.id.im_pop_tv_select_pic_from_ablum);//选择相册
        TextView tv_select_pic_from_camera = (TextView) ll_long_press_fun.findViewById(R.id.im_pop_tv_select_pic_from_camera);//选择拍照

        final PopupWindow popupWindow = new PopupWindow(ll_long_press_fun, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);


        tv_select_pic_from_ablum.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                telephoneCallSelectPictureListener.onClickAblum();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_select_pic_from_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                telephoneCallSelectPictureListener.onClickCamera();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return popupWindow;
    }

    /**
     * 翻译员回复通知
     *
     */
    public static void showTranslatorReplyPop(final BaseActivity activity, final TranslatorInfoBean translatorInfoBean,
                                              final ImPopupwindow.TranslatorReplyPopListener translatorReplyPopListener) {
        // Uses the same notification layout as the exception banner. Here the language line gets
        // the language pair and the title view is left as inflated.
        View ll_long_press_fun = LayoutInflater.from(activity).inflate(R.layout.notifycation_im_get_order, null);

        CircleImageView iv_head = (CircleImageView) ll_long_press_fun.findViewById(R.id.im_replay_civ_translator_image);//头像
        TextView tv_name = (TextView) ll_long_press_fun.findViewById(R.id.im_reply_tv_src_tar_lan);//语言
        ImageView iv_call = (ImageView) ll_long_press_fun.findViewById(R.id.im_reply_iv_call);//打电话
        final DoubliClickLinearLayout view = (DoubliClickLinearLayout) ll_long_press_fun.findViewById(R.id.notifycation_ll);
        // The avatar is requested only when an image string is present; otherwise the view keeps
        // its layout image.
        if (!TextUtils.isEmpty(translatorInfoBean.getImage())) {
            ImageLoader.withNoInto(activity, iv_head, translatorInfoBean.getImage(), R.drawable.common_translator_image);
        }
        String languages = translatorInfoBean.getLangDirection();
        // Expects two ids joined by a hyphen. For "x-y" the text becomes lanNameById(x) + "<->" +
        // lanNameById(y). Without a hyphen the text is left unchanged. getLangDirection must not
        // return null, since contains is called on its result.
        if (languages.contains("-")) {
            String[] temp = languages.split("-");
            tv_name.setText(TeUtil.lanNameById(activity, temp[0]) + "<->" + TeUtil.lanNameById(activity, temp[1]));
        }


        // Any fling direction counts as dismissal here. The countdown is cancelled first, then
        // onClickCancle gets the same bean that filled the banner.
        view.setOnFlingListener(new DoubliClickLinearLayout.OnFlingListener() {
            @Override
            public void onFling(View v, DoubliClickLinearLayout.FlingDirect direct) {
                activity.canclePopuCountdown();
                translatorReplyPopListener.onClickCancle(translatorInfoBean);
            }
        });

        // Tapping the phone icon also stops the countdown before onCall, so the banner's timer
        // does not run on after the user answers.
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                activity.canclePopuCountdown();
                translatorReplyPopListener.onCall(translatorInfoBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Nothing is returned: the view is handed to the activity's addPopupWindow with 55 and
        // null, and the activity takes it from there.
        activity.addPopupWindow(ll_long_press_fun, 55, null);

    }

    /**
     * 异常挂断翻译员
     *
     */
    public static void showTranslatorExceptionHangupPop(final BaseActivity activity, final TranslatorInfoBean translatorInfoBean,
                                                        final ImPopupwindow.TranslatorReplyPopListener translatorReplyPopListener) {
        View ll_long_press_fun = LayoutInflater.from(activity).inflate(R.layout.notifycation_im_get_order, null);

        CircleImageView iv_head = (CircleImageView) ll_long_press_fun.findViewById(R.id.im_replay_civ_translator_image);//头像
        TextView tvSrcTarLan = (TextView) ll_long_press_fun.findViewById(R.id.im_reply_tv_src_tar_lan);//语言
        TextView tv_name = (TextView) ll_long_press_fun.findViewById(R.id.im_reply_tv_title);//名称
        final DoubliClickLinearLayout view = (DoubliClickLinearLayout) ll_long_press_fun.findViewById(R.id.notifycation_ll);
        ImageView iv_call = (ImageView) ll_long_press_fun.findViewById(R.id.im_reply_iv_call);//打电话
        if (!TextUtils.isEmpty(translatorInfoBean.getImage())) {
            ImageLoader.withNoInto(activity, iv_head, translatorInfoBean.getImage(), R.drawable.common_translator_image);
        }

        // The title joins name and language pair with three spaces. User "N" with direction "x-y"
        // gives "N   " + name(x) + "<->" + name(y). Without a hyphen only the user name is shown.
        String name = translatorInfoBean.getUserName();
        String languages = translatorInfoBean.getLangDirection();
        if (languages.contains("-")) {
            String[] temp = languages.split("-");
            name = name + "   " + TeUtil.lanNameById(activity, temp[0]) + "<->" + TeUtil.lanNameById(activity, temp[1]);
        }
        tv_name.setText(name);
        // The language line is reused to show the fixed exception text instead of the language
        // pair.
        tvSrcTarLan.setText(R.string.im_exception_content);
        view.setOnFlingListener(new DoubliClickLinearLayout.OnFlingListener() {
            @Override
            public void onFling(View v, DoubliClickLinearLayout.FlingDirect direct) {
                // Unlike the reply banner, only an upward fling cancels; other directions leave
                // the banner and countdown untouched.
                if (direct == DoubliClickLinearLayout.FlingDirect.Top) {
                    activity.canclePopuCountdown();
                    translatorReplyPopListener.onClickCancle(translatorInfoBean);
                }

            }
        });


        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                activity.canclePopuCountdown();
                translatorReplyPopListener.onCall(translatorInfoBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        activity.addPopupWindow(ll_long_press_fun, 55, null);

    }

    /**
     * 选择 文字呼叫 图片呼叫 语音呼叫
     *
     */
    public static PopupWindow imCalltTranslatorPopupwindow(Context context, final ImPopupwindow.ImCallTranslatorListener
            imCallTranslatorListener) {
        // Each of the three items dismisses the popup, then passes its own clicked view to the
        // matching listener method if a listener was given.
        View ll_long_press_fun = LayoutInflater.from(context).inflate(R.layout.popupwindow_im_call_translator, null);

        TextView tv_text_call = (TextView) ll_long_press_fun.findViewById(R.id.im_tv_text_call);//文字呼叫
        TextView tv_picture_call = (TextView) ll_long_press_fun.findViewById(R.id.im_tv_picture_call);//图片呼叫
        TextView tv_voice_call = (TextView) ll_long_press_fun.findViewById(R.id.im_tv_voice_call);//语音呼叫
        final PopupWindow popupWindow = new PopupWindow(ll_long_press_fun, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        tv_text_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                // A null listener is allowed; the popup still closes.
                if (imCallTranslatorListener != null) {
                    imCallTranslatorListener.onClickTextCall(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_picture_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                if (imCallTranslatorListener != null) {
                    imCallTranslatorListener.onClickPictureCall(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_voice_call.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                if (imCallTranslatorListener != null) {
                    imCallTranslatorListener.onClickVoiceCall(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return popupWindow;
    }

    /**
     * 三种呼叫方式
     */
    public interface ImCallTranslatorListener {
        /**
         * 文字呼叫
         */
        void onClickTextCall(View v);

        void onClickPictureCall(View v);

        void onClickVoiceCall(View v);
    }

    /**
     * 翻译员通知回调
     */
    public interface TranslatorReplyPopListener {
        /**
         * 接听电话
         */
        void onCall(TranslatorInfoBean translatorInfoBean);

        /**
         * 取消电话
         */
        void onClickCancle(TranslatorInfoBean translatorInfoBean);
    }

    /**
     * 电话中选择相册
     */
    public interface TelephoneCallSelectPictureListener {
        /**
         * 选择相册
         */
        void onClickAblum();

        /**
         * 选择拍照
         */
        void onClickCamera();
    }
}
