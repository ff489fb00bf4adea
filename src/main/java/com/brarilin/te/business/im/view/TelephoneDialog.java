/*
 * A full-screen, non-cancelable call screen for a voice call with a translator. It shows the
 * translator's name, avatar and remark, the language pair, a running call timer and a banner for
 * incoming chat messages. Each button and toggle first logs an analytics event, then forwards the
 * action to an optional TelephoneClickListener, checked for null each time. Several actions hide
 * the dialog rather than dismiss it, so the same instance, its timer and its filled-in views stay
 * alive to be shown again. Callers fill it through setTranslator, setLanSrcAndTarid and
 * setStartTime after construction, and setErjiState locks or restores the speaker toggle.
 */
package com.brarilin.te.business.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.TranslatorInfoBean;
import com.brarilin.te.business.im.inter.TelephoneClickListener;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.te.iol8.telibrary.cons.ImEnum;

public class TelephoneDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout mImTelephoneRl;
    private CircleImageView mImTelephoneCivTranslatorImage;//译员头像
    private TextView mImTelephoneTvTranslatorNickname;//译员昵称
    private TextView mImTelephoneTvTranslatorQianming;//译员签名
    private Chronometer mImTelephoneChTelephoneTime;//通话计时
    /**
     * The mute toggle; its checked state is passed straight to onClickSilence.
     */
    private CheckBox mImTelephoneChSilense;
    private Button mImTelephoneBtHangup; //挂断
    /**
     * The speaker toggle; setErjiState can uncheck and lock it and later restore it.
     */
    private CheckBox mImTelephoneCbSpeaker;
    private RelativeLayout mImTelephoneRvSendText;
    private RelativeLayout mImTelephoneRvSendImage;
    private ImageView mImTelephoneIvSayHello;
    private ImageView mImTelephoneIvHideTelephone;//关闭
    /**
     * A banner filled by showNewMessage; it is cleared whenever onClick hides the dialog.
     */
    private TextView mImTelephoneNewMessage;
    private TextView mImTelephoneTvSrcToTar;
    /**
     * Receives user actions; it may be null, and then actions only log and, where coded, hide the
     * dialog.
     */
    private TelephoneClickListener mTelephoneClickListener;
    /**
     * Speaker state remembered by setErjiState(1) so a later call with another value can put it
     * back.
     */
    private boolean mSaveSpeakerChecked;
    private int mTelephonebg;
    private Button mIm_three_call;

    public int getTelephonebg() {
        return mTelephonebg;
    }

    /**
     * Stores the resource id and applies it at once; the root layout is bound here because both
     * public constructors run initDialog first.
     */
    public void setTelephonebg(int telephonebg) {
        mTelephonebg = telephonebg;
        mImTelephoneRl.setBackgroundResource(mTelephonebg);
    }

    public TelephoneClickListener getTelephoneClickListener() {
        return mTelephoneClickListener;
    }

    public void setTelephoneClickListener(TelephoneClickListener telephoneClickListener) {
        mTelephoneClickListener = telephoneClickListener;
    }

    public TelephoneDialog(Context context) {
        this(context, R.style.middleDialog);
    }

    public TelephoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private TelephoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Inflates the call layout, binds each view and wires its click and check listeners back to
     * this dialog, then sets the window animation and turns off both cancel paths.
     */
    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_telephone, null);
        setContentView(view);
        mImTelephoneRl = (RelativeLayout) view.findViewById(R.id.im_telephone_rl);
        mImTelephoneIvSayHello = (ImageView) view.findViewById(R.id.im_telephone_iv_say_hello);
        mImTelephoneIvSayHello.setOnClickListener(this);
        mImTelephoneIvHideTelephone = (ImageView) view.findViewById(R.id.im_telephone_iv_hide_telephone);
        mImTelephoneIvHideTelephone.setOnClickListener(this);
        mImTelephoneTvSrcToTar = (TextView) view.findViewById(R.id.im_telephone_tv_src_to_tar);

        mImTelephoneCivTranslatorImage = (CircleImageView) view.findViewById(R.id.im_telephone_civ_translator_image);
        mImTelephoneTvTranslatorNickname = (TextView) view.findViewById(R.id.im_telephone_tv_translator_nickname);
        mImTelephoneTvTranslatorQianming = (TextView) view.findViewById(R.id.im_telephone_tv_translator_qianming);

        mImTelephoneChTelephoneTime = (Chronometer) view.findViewById(R.id.im_telephone_ch_telephone_time);

        mImTelephoneChSilense = (CheckBox) view.findViewById(R.id.im_telephone_ch_silense);
        mImTelephoneNewMessage = (TextView) view.findViewById(R.id.im_telephone_new_message);
        mImTelephoneNewMessage.setOnClickListener(this);
        // Checking the box reports true to onClickSilence and unchecking reports false; the
        // analytics event is chosen from the same flag.
        mImTelephoneChSilense.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_mute_off", "静音关闭");
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_mute_on", "静音开启");
                }
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSilence(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mImTelephoneBtHangup = (Button) view.findViewById(R.id.im_telephone_bt_hangup);
        mImTelephoneBtHangup.setOnClickListener(this);

        mImTelephoneCbSpeaker = (CheckBox) view.findViewById(R.id.im_telephone_cb_speaker);
        // Also fires when setErjiState changes the box from code, so the listener hears the
        // automatic uncheck and restore as well as taps.
        mImTelephoneCbSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_speaker_on", "外放按钮点击");
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_speaker_off", "外放按钮点击");
                }
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSpeaker(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mImTelephoneRvSendText = (RelativeLayout) view.findViewById(R.id.im_telephone_rv_send_text);
        mImTelephoneRvSendText.setOnClickListener(this);
        mImTelephoneRvSendImage = (RelativeLayout) view.findViewById(R.id.im_telephone_rv_send_image);
        mImTelephoneRvSendImage.setOnClickListener(this);
        getWindow().setWindowAnimations(R.style.TelephoneDialogAnim);
        // Asks for a full-width, full-height, centred window by editing the window's attribute
        // object.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        // With both flags off, neither an outside touch nor the back key closes the dialog; it
        // goes away only through the hide actions in onClick or a caller's own call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 显示消息
     *
     * @param messageType
     */
    public void showNewMessage(ImEnum.MessageType messageType, String message) {
        // Text messages show their own text, or a generic prompt when the text is null or empty;
        // voice and image messages show a fixed prompt. Any other type keeps the banner's previous
        // text, yet the banner is still made visible below. A null type throws when the switch
        // reads it.
        switch (messageType) {
            case Text:
                if (TextUtils.isEmpty(message)) {
                    mImTelephoneNewMessage.setText(R.string.im_accept_message);
                } else {
                    mImTelephoneNewMessage.setText(message);
                }
                break;
            case Voice:
                mImTelephoneNewMessage.setText(R.string.im_accept_voice_message);
                break;
            case Image:
                mImTelephoneNewMessage.setText(R.string.im_accept_image_message);
                break;
        }
        mImTelephoneNewMessage.setVisibility(View.VISIBLE);
    }

    /**
     * State 1 saves whether the speaker was on, unchecks it and makes it unclickable; any other
     * value re-enables it and restores the saved value. Example: with the speaker on,
     * setErjiState(1) saves true and the listener gets onClickSpeaker(false); setErjiState(0) then
     * checks it again and the listener gets onClickSpeaker(true). Two calls with 1 in a row
     * overwrite the saved value with false.
     */
    void setErjiState(int state) {
        if (state == 1) {
            mSaveSpeakerChecked = mImTelephoneCbSpeaker.isChecked();
            mImTelephoneCbSpeaker.setChecked(false);
            mImTelephoneCbSpeaker.setClickable(false);
        } else {
            mImTelephoneCbSpeaker.setClickable(true);
            mImTelephoneCbSpeaker.setChecked(mSaveSpeakerChecked);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each case logs its own analytics event before acting; ending the call is left wholly to
        // the listener.
        switch (v.getId()) {
            case R.id.im_telephone_bt_hangup:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_hangup", "语音界面挂断按钮点击");
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickHangup();
                }
                break;
            case R.id.im_telephone_iv_say_hello:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_hello", "语音呼单打招呼功能点击");
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSayHello();
                }
                break;
            // Hiding keeps the dialog instance and its running timer, so the call screen can be
            // shown again; the banner is cleared so an old message does not reappear on return.
            case R.id.im_telephone_iv_hide_telephone:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_narrow", "语音呼单缩小语音界面按钮点击");
                hide();
                mImTelephoneNewMessage.setVisibility(View.GONE);
                break;
            case R.id.im_telephone_rv_send_text:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_bbar_words", "语音界面底栏发送文字按钮点击");
                hide();
                mImTelephoneNewMessage.setVisibility(View.GONE);
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSentText();
                }
                break;
            // Unlike sending text, this keeps the dialog visible and passes the tapped view to the
            // listener.
            case R.id.im_telephone_rv_send_image:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_voice_bbar_pic", "语音界面底栏发送图片点击");
                if (mTelephoneClickListener != null) {
                    mTelephoneClickListener.onClickSendImage(v);
                }
                break;
            // Tapping the banner only hides the dialog and clears the banner; no listener call is
            // made.
            case R.id.im_telephone_new_message:
                hide();
                mImTelephoneNewMessage.setVisibility(View.GONE);
                break;
        }
        // Runs for every click, including ids that have no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置译员信息
     *
     * @param translatorInfoBean
     */
    public void setTranslator(TranslatorInfoBean translatorInfoBean) {
        // The nickname is always overwritten, but the avatar and remark are replaced only when the
        // bean supplies a non-empty value, so otherwise the previous ones stay. A null bean
        // throws.
        mImTelephoneTvTranslatorNickname.setText(translatorInfoBean.getUserName());
        if (!TextUtils.isEmpty(translatorInfoBean.getImage())) {
            ImageLoader.withNoInto(getContext(), mImTelephoneCivTranslatorImage, translatorInfoBean.getImage(), R.drawable.common_translator_image);
        }
        if (!TextUtils.isEmpty(translatorInfoBean.getTranslatorRemark())) {
            mImTelephoneTvTranslatorQianming.setText(translatorInfoBean.getTranslatorRemark());
        }

    }

    public void setLanSrcAndTarid(String lanSrcId, String lanTarId) {
        // Nothing changes when the source id is null or empty, even if a target id is given.
        if (!TextUtils.isEmpty(lanSrcId)) {
            // When the app language contains zh and either id is 1, the greeting button is hidden
            // and the remark line is shown; otherwise their visibility is left as it was.
            if (TeUtil.getTeApplication(getContext()).getAppLanguage().contains("zh") && ("1".equals(lanSrcId) || "1".equals(lanTarId))) {
                mImTelephoneIvSayHello.setVisibility(View.GONE);
                mImTelephoneTvTranslatorQianming.setVisibility(View.VISIBLE);
            }
            // Example: ids A and B render as the name looked up for A, then <->, then the name
            // looked up for B.
            mImTelephoneTvSrcToTar.setText(TeUtil.lanNameById(getContext(), lanSrcId) + "<->" + TeUtil.lanNameById(getContext(), lanTarId));
        }
    }

    /**
     * 设置开始时间
     *
     * @param startTime
     */
    public void setStartTime(long startTime) {

        // A Chronometer shows the time elapsed since its base on the SystemClock.elapsedRealtime
        // clock, so startTime must use that timebase; a base equal to the current elapsedRealtime
        // starts the display at 00:00.
        mImTelephoneChTelephoneTime.setBase(startTime);
        mImTelephoneChTelephoneTime.start();

    }

}
