/*
 * Chat row on the left for a single voice clip: an avatar, a bubble showing the clip's duration,
 * and a play animation. A tap on the bubble goes to IMItemClickListener.onSingleClick and a long
 * press goes to onLongPress. The duration display and the animation are handled by ImItemViews.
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
import com.brarilin.te.business.im.inter.IMItemClickListener;

/**
 * 翻译发来的语音消息
 */
public class ImLeftVoiceItem extends RelativeLayout {
    CircleImageView mImLeftCivVoiceImage;
    RelativeLayout mImLeftRlVoice;
    ImageView mImLeftIvVoiceAnim;
    TextView mImLeftTvVoiceTime;

    private IMItemClickListener mIMItemClickListener;

    public ImLeftVoiceItem(Context context) {
        this(context, null);
    }

    public ImLeftVoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftVoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.item_im_left_voice_message, this);
        mImLeftCivVoiceImage = (CircleImageView) view.findViewById(R.id.im_left_civ_voice_image);
        mImLeftIvVoiceAnim = (ImageView) view.findViewById(R.id.im_left_iv_voice_anim);
        mImLeftTvVoiceTime = (TextView) view.findViewById(R.id.im_left_tv_voice_time);
        mImLeftRlVoice = (RelativeLayout) view.findViewById(R.id.im_left_rl_voice);
        // These are plain View listeners on the bubble, not DoubliClickLinearLayout ones, so voice
        // rows report no double tap.
        mImLeftRlVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
            }
        });
        mImLeftRlVoice.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onLongPress(view);
                    return true;
                }
                return false;
            }
        });
    }

    public void setHeadImage(String headSrc) {
        // A null or empty address shows the default drawable directly; otherwise the loader gets
        // that drawable as its fallback.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivVoiceImage, headSrc, R.drawable.common_translator_image);
        } else {
            mImLeftCivVoiceImage.setImageResource(R.drawable.common_translator_image);
        }
    }

    public void setVoiceTime(String playTime) {
        ImItemViews.setVoiceTime(getContext(), mImLeftRlVoice, mImLeftTvVoiceTime, playTime);
    }

    /**
     * 1 播放中，0 停止
     */
    public void setPalyStatus(int palyStatus) {
        // Only 1 counts as playing; 0 and every other value stop the animation.
        ImItemViews.setPlaying(mImLeftIvVoiceAnim, palyStatus == 1);
    }
}
