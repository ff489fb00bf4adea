/*
 * Chat row on the left with two voice bubbles, the original clip and its spoken translation, each
 * showing a duration and a play animation. Taps on either bubble, a long press on the enclosing
 * DoubliClickLinearLayout and taps on the extra icon go to separate methods of one
 * IMMultItemClickListener; they are dropped while no listener is set. setPlayStatus drives both
 * animations through ImItemViews, and it can ask at most one of them to play: 1 is the
 * translation, 2 is the original, and any other value plays neither.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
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
 * 语音译成语音：原文语音气泡与译文语音气泡
 */
public class ImLeftVoice2VoiceItem extends RelativeLayout {
    CircleImageView mImLeftCivVoice2VoiceImage;
    RelativeLayout mImLeftRlVoice2VoiceRequest;
    ImageView mImLeftIvVoice2VoiceRequestAnim;
    TextView mImLeftTvVoice2VoiceRequestTime;
    RelativeLayout mImLeftRlVoice2VoiceResponse;
    ImageView mImLeftIvVoice2VoiceResponseAnim;
    TextView mImLeftTvVoice2VoiceResponseTime;
    DoubliClickLinearLayout mImLeftDllVoice2Voice;
    ImageView mImLeftIvMult;

    private IMMultItemClickListener mIMMultItemClickListener;

    public ImLeftVoice2VoiceItem(Context context) {
        this(context, null);
    }

    public ImLeftVoice2VoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftVoice2VoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.item_im_left_voice_2_voice_message, this);
        mImLeftCivVoice2VoiceImage = (CircleImageView) view.findViewById(R.id.im_left_civ_voice_2_voice_image);
        mImLeftIvVoice2VoiceRequestAnim = (ImageView) view.findViewById(R.id.im_left_iv_voice_2_voice_request_anim);
        mImLeftTvVoice2VoiceRequestTime = (TextView) view.findViewById(R.id.im_left_tv_voice_2_voice_request_time);
        mImLeftIvVoice2VoiceResponseAnim = (ImageView) view.findViewById(R.id.im_left_iv_voice_2_voice_response_anim);
        mImLeftTvVoice2VoiceResponseTime = (TextView) view.findViewById(R.id.im_left_tv_voice_2_voice_response_time);
        mImLeftRlVoice2VoiceRequest = (RelativeLayout) view.findViewById(R.id.im_left_rl_voice_2_voice_request);
        // The request bubble holds the original clip; its tap goes to onSingleClickRequest.
        mImLeftRlVoice2VoiceRequest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickRequest(view);
                }
            }
        });
        mImLeftRlVoice2VoiceResponse = (RelativeLayout) view.findViewById(R.id.im_left_rl_voice_2_voice_response);
        // The response bubble holds the translated clip; its tap goes to onSingleClickResponse.
        mImLeftRlVoice2VoiceResponse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickResponse(view);
                }
            }
        });
        mImLeftDllVoice2Voice = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_dll_voice_2_voice);
        // This layout gets only a long-press listener, unlike the text rows, which also take
        // single and double taps from it.
        mImLeftDllVoice2Voice.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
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
        // A null or empty address keeps the avatar already shown.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivVoice2VoiceImage, headSrc, R.drawable.common_translator_image);
        }
    }

    public void setContent(String srcVoiceTime, String tarVoiceTime) {
        // Each bubble goes through the same helper with its own duration string, so the two can
        // differ, for example a short original and a longer translation.
        ImItemViews.setVoiceTime(getContext(), mImLeftRlVoice2VoiceRequest, mImLeftTvVoice2VoiceRequestTime, srcVoiceTime);
        ImItemViews.setVoiceTime(getContext(), mImLeftRlVoice2VoiceResponse, mImLeftTvVoice2VoiceResponseTime, tarVoiceTime);
    }

    /**
     * 0 停止，1 播放译文语音，2 播放原文语音
     */
    public void setPlayStatus(int playStatus) {
        // Each call gets its own boolean, so the order does not matter. With playStatus 1, the
        // response gets true and the request gets false; with 0, both get false.
        ImItemViews.setPlaying(mImLeftIvVoice2VoiceResponseAnim, playStatus == 1);
        ImItemViews.setPlaying(mImLeftIvVoice2VoiceRequestAnim, playStatus == 2);
    }
}
