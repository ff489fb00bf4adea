/*
 * Chat row on the left that pairs a voice clip with its translated text: the clip's bubble shows
 * its duration, and the text bubble shows the translation as HTML. Taps on the voice bubble,
 * single, double and long taps on the text bubble, and taps on the extra icon each go to a
 * separate method of one IMMultItemClickListener. setStatus decides which part looks active.
 * Status 2 animates the voice bubble through ImItemViews. Status 1 shows the read-aloud animation,
 * turns the text blue and hides the extra icon. Any other value resets both parts.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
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
 * 语音译成文字：原文语音气泡在上，译文文字在下
 */
public class ImLeftVoice2TextItem extends RelativeLayout {
    CircleImageView mImLeftCivVoice2TextImage;
    RelativeLayout mImLeftRlVoice2TextRequest;
    ImageView mImLeftIvVoice2TextRequestAnim;
    TextView mImLeftTvVoice2TextRequestTime;
    TextView mImLeftTvVoice2TextResponse;
    DoubliClickLinearLayout mImLeftDllVoice2Text;
    ImageView mImIvLeftReadStatus;
    ImageView mImLeftIvMult;

    /**
     * Reference to the started read-aloud animation, kept so that the non-reading branch of
     * setStatus can stop it; null while idle.
     */
    private AnimationDrawable mAnimationDrawable;
    private IMMultItemClickListener mIMMultItemClickListener;

    public ImLeftVoice2TextItem(Context context) {
        this(context, null);
    }

    public ImLeftVoice2TextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftVoice2TextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.item_im_left_voice_2_text_message, this);
        mImLeftCivVoice2TextImage = (CircleImageView) view.findViewById(R.id.im_left_civ_voice_2_text_image);
        mImLeftIvVoice2TextRequestAnim = (ImageView) view.findViewById(R.id.im_left_iv_voice_2_text_request_anim);
        mImLeftTvVoice2TextRequestTime = (TextView) view.findViewById(R.id.im_left_tv_voice_2_text_request_time);
        mImLeftTvVoice2TextResponse = (TextView) view.findViewById(R.id.im_left_tv_voice_2_text_response);
        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        mImLeftRlVoice2TextRequest = (RelativeLayout) view.findViewById(R.id.im_left_rl_voice_2_text_request);
        // The voice bubble has a plain click listener, so it reports only single taps, and it
        // reports them to onSingleClickRequest, apart from the text bubble's onSingleClick.
        mImLeftRlVoice2TextRequest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickRequest(view);
                }
            }
        });
        mImLeftDllVoice2Text = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_dll_voice_2_text);
        mImLeftDllVoice2Text.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClick(view);
                }
            }
        });
        mImLeftDllVoice2Text.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onDoubleClick(view);
                }
            }
        });
        mImLeftDllVoice2Text.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(view);
                }
            }
        });
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
        // The extra icon reports through onMult. setStatus hides it with GONE while the
        // translation is read aloud, so it takes no taps then.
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
        // Unlike ImLeftTextItem, a null or empty address leaves the current avatar unchanged
        // instead of setting the default drawable.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivVoice2TextImage, headSrc, R.drawable.common_translator_image);
        }
    }

    public void setContent(String srcVoiceTime, String translateText) {
        // The helper receives both the bubble and its time label for the one duration string.
        ImItemViews.setVoiceTime(getContext(), mImLeftRlVoice2TextRequest, mImLeftTvVoice2TextRequestTime, srcVoiceTime);
        // A null translation becomes empty text; otherwise the text is parsed as HTML.
        mImLeftTvVoice2TextResponse.setText(translateText == null ? "" : Html.fromHtml(translateText));
    }

    /**
     * 0 空闲，1 朗读译文，2 播放原文语音
     */
    public void setStatus(int status) {
        // This runs first for every status, so a change from 2 to 0 or 1 stops the voice
        // animation. For example, status 2 passes true here and then takes the else branch below,
        // which leaves the text black.
        ImItemViews.setPlaying(mImLeftIvVoice2TextRequestAnim, status == 2);
        if (status == 1) {
            mImIvLeftReadStatus.setVisibility(VISIBLE);
            mImLeftIvMult.setVisibility(GONE);
            // The cast requires the status image to hold an AnimationDrawable.
            mAnimationDrawable = (AnimationDrawable) mImIvLeftReadStatus.getDrawable();
            mAnimationDrawable.start();
            mImLeftTvVoice2TextResponse.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        } else {
            mImIvLeftReadStatus.setVisibility(GONE);
            mImLeftIvMult.setVisibility(VISIBLE);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                // Nulling the field makes a second reset skip stop().
                mAnimationDrawable = null;
            }
            mImLeftTvVoice2TextResponse.setTextColor(Color.BLACK);
        }
    }
}
