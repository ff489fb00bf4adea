/*
 * Left-side chat row that shows source text above a voice bubble. Each constructor leads to the
 * three-argument one, which inflates the layout into this view and binds the children once. Taps
 * on the bubble, long presses on the message area and taps on the more icon are passed to an
 * IMMultItemClickListener. That listener may be set at any time, because each handler reads it
 * only when the event fires. Data comes in through setHeadImage, setSrcContentAndTranslateContent
 * and setPlayStatus, and the last two hand the width and animation rules to ImItemViews.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.inter.IMMultItemClickListener;
import com.brarilin.te.common.widget.DoubliClickLinearLayout;

/**
 * 文字译成语音：原文文字在上，译文语音气泡在下
 */
public class ImLeftText2VoiceItem extends RelativeLayout {
    /**
     * Assigned once in init and reused on every bind; mImLeftRlText2VoiceResponse is the bubble
     * whose width follows the voice length.
     */
    CircleImageView mImLeftCivText2VoiceImage;
    TextView mImLeftTvText2VoiceRequest;
    RelativeLayout mImLeftRlText2VoiceResponse;
    ImageView mImLeftIvText2VoiceResponseAnim;
    TextView mImLeftTvText2VoiceResponseTime;
    DoubliClickLinearLayout mImLeftDllText2Voice;
    ImageView mImLeftIvMult;

    /**
     * May stay null. Every handler checks it, so events that arrive before a listener is set are
     * dropped.
     */
    private IMMultItemClickListener mIMMultItemClickListener;

    public ImLeftText2VoiceItem(Context context) {
        this(context, null);
    }

    public ImLeftText2VoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs once per instance whichever constructor
     * is used.
     */
    public ImLeftText2VoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // item and the lookups below search its children.
        View view = inflate(context, R.layout.item_im_left_text_2_voice_message, this);
        mImLeftCivText2VoiceImage = (CircleImageView) view.findViewById(R.id.im_left_civ_text_2_voice_image);
        mImLeftTvText2VoiceRequest = (TextView) view.findViewById(R.id.im_left_tv_text_2_voice_request);
        mImLeftIvText2VoiceResponseAnim = (ImageView) view.findViewById(R.id.im_left_iv_text_2_voice_response_anim);
        mImLeftTvText2VoiceResponseTime = (TextView) view.findViewById(R.id.im_left_tv_text_2_voice_response_time);
        mImLeftRlText2VoiceResponse = (RelativeLayout) view.findViewById(R.id.im_left_rl_text_2_voice_response);
        // A tap on the voice bubble is forwarded with the bubble itself as the view.
        mImLeftRlText2VoiceResponse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickResponse(view);
                }
            }
        });
        mImLeftDllText2Voice = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_dll_text_2_voice);
        // Long press on the message area is routed through the custom layout's own listener
        // interface rather than View's.
        mImLeftDllText2Voice.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(view);
                }
            }
        });
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
        mImLeftIvMult.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onMult(view);
                }
            }
        });
    }

    public void setHeadImage(String headSrc) {
        // An empty or null source loads nothing and leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivText2VoiceImage, headSrc, R.drawable.common_translator_image);
        }
    }

    public void setSrcContentAndTranslateContent(String srcText, String voiceTime) {
        // Null source text is shown as empty. Any other text is parsed as HTML, so markup is
        // rendered and entities are decoded.
        mImLeftTvText2VoiceRequest.setText(srcText == null ? "" : Html.fromHtml(srcText));
        // The voice length both labels the bubble and sets its width: "5" shows 5' in an 80dp
        // bubble.
        ImItemViews.setVoiceTime(getContext(), mImLeftRlText2VoiceResponse, mImLeftTvText2VoiceResponseTime, voiceTime);
    }

    /**
     * 1 译文语音播放中，0 停止
     */
    public void setPlayStatus(int playStatus) {
        // Only 1 starts the animation; 0 or any other value stops it.
        ImItemViews.setPlaying(mImLeftIvText2VoiceResponseAnim, playStatus == 1);
    }
}
