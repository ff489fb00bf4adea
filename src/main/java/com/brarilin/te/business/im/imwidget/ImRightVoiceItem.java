/*
 * Chat row on the right for a voice clip the user sent: an avatar, a bubble with the clip's
 * duration and a play animation, and a progress bar with an error icon for the send state. Taps
 * and long presses on the bubble and taps on the error icon go to one IMItemClickListener.
 * Duration, send state and playback each have their own setter, and each setter delegates to
 * ImItemViews. A caller binding a row therefore calls setVoiceTime, setMessageStatus and
 * setPalyStatus independently.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.inter.IMItemClickListener;

/**
 * 用户自己发出的语音消息
 */
public class ImRightVoiceItem extends RelativeLayout {
    CircleImageView mImRightCivVoiceImage;
    RelativeLayout mImRightRlVoice;
    ImageView mImRightIvVoiceAnim;
    TextView mImRightTvVoiceTime;
    ProgressBar mImRightPbSending;
    ImageView mImRightIvSendError;

    private IMItemClickListener mIMItemClickListener;

    public ImRightVoiceItem(Context context) {
        this(context, null);
    }

    public ImRightVoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImRightVoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.item_im_right_voice_message, this);
        mImRightCivVoiceImage = (CircleImageView) view.findViewById(R.id.im_right_civ_voice_image);
        mImRightIvVoiceAnim = (ImageView) view.findViewById(R.id.im_right_iv_voice_anim);
        mImRightTvVoiceTime = (TextView) view.findViewById(R.id.im_right_tv_voice_time);
        mImRightPbSending = (ProgressBar) view.findViewById(R.id.im_right_pb_sending);
        mImRightIvSendError = (ImageView) view.findViewById(R.id.im_right_iv_send_error);
        // A tap on the error icon goes to onSendError, apart from taps on the bubble.
        mImRightIvSendError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSendError(view);
                }
            }
        });
        mImRightRlVoice = (RelativeLayout) view.findViewById(R.id.im_right_rl_voice);
        mImRightRlVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
            }
        });
        // Returns true only when a listener handled the long press. With no listener, the release
        // still reaches the click listener above, which then does nothing.
        mImRightRlVoice.setOnLongClickListener(new OnLongClickListener() {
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
        // A null or empty address keeps the avatar already shown.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImRightCivVoiceImage, headSrc, R.drawable.common_translator_image);
        }
    }

    public void setVoiceTime(String playTime) {
        ImItemViews.setVoiceTime(getContext(), mImRightRlVoice, mImRightTvVoiceTime, playTime);
    }

    public void setMessageStatus(int sendState) {
        // This is the same helper that ImRightTextItem uses for its send state, given the progress
        // bar and the error icon.
        ImItemViews.setSendState(mImRightPbSending, mImRightIvSendError, sendState);
    }

    /**
     * 1 播放中，0 停止
     */
    public void setPalyStatus(int palyStatus) {
        // Only 1 animates; any other value stops the animation.
        ImItemViews.setPlaying(mImRightIvVoiceAnim, palyStatus == 1);
    }
}
