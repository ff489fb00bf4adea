/*
 * Chat row on the right for a text the user sent: an avatar, the HTML text in a bubble, a progress
 * bar and an error icon for the send state, and a read-aloud animation. Bubble gestures and taps
 * on the error icon go to one IMItemClickListener; the error icon reports through onSendError.
 * setMessageStatus updates the send state and the read-aloud state in one call. It passes the send
 * state to ImItemViews and handles the animation itself, keeping the started AnimationDrawable so
 * that the idle branch can stop it.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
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
import com.brarilin.te.common.widget.DoubliClickLinearLayout;

/**
 * 用户自己发出的文字消息，带发送状态
 */
public class ImRightTextItem extends RelativeLayout {
    CircleImageView mImRightCivTextImage;
    DoubliClickLinearLayout mImRightDllText;
    TextView mImRightTvTextContent;
    ProgressBar mImRightPbSending;
    ImageView mImRightIvSendError;
    ImageView mImIvRightReadStatus;

    /**
     * Set while the read-aloud animation runs and null otherwise; only a later call with playState
     * 0 stops the animation.
     */
    private AnimationDrawable mAnimationDrawable;
    private IMItemClickListener mIMItemClickListener;

    public ImRightTextItem(Context context) {
        this(context, null);
    }

    public ImRightTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImRightTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.item_im_right_text_message, this);
        mImRightCivTextImage = (CircleImageView) view.findViewById(R.id.im_right_civ_text_image);
        mImRightTvTextContent = (TextView) view.findViewById(R.id.im_right_tv_text_content);
        mImRightPbSending = (ProgressBar) view.findViewById(R.id.im_right_pb_sending);
        mImIvRightReadStatus = (ImageView) view.findViewById(R.id.im_iv_right_read_status);
        mImRightIvSendError = (ImageView) view.findViewById(R.id.im_right_iv_send_error);
        // A tap on the error icon goes to onSendError, so the screen can tell it apart from a tap
        // on the bubble.
        mImRightIvSendError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSendError(view);
                }
            }
        });
        mImRightDllText = (DoubliClickLinearLayout) view.findViewById(R.id.im_right_dll_text);
        // Single, double and long gestures on the bubble go to onSingleClick, onDoubleClick and
        // onLongPress.
        mImRightDllText.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
            }
        });
        mImRightDllText.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onDoubleClick(view);
                }
            }
        });
        mImRightDllText.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onLongPress(view);
                }
            }
        });
    }

    public void setHeadImage(String headSrc) {
        // A null or empty address keeps the current avatar.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImRightCivTextImage, headSrc, R.drawable.common_translator_image);
        }
    }

    public void setTextContent(String textContent) {
        // Null becomes empty text; anything else is parsed as HTML.
        mImRightTvTextContent.setText(textContent == null ? "" : Html.fromHtml(textContent));
    }

    /**
     * sendState：0 发送中，1 已发送，-1 失败；playState 非 0 时显示朗读动画
     */
    public void setMessageStatus(int sendState, int playState) {
        // ImItemViews decides which of the progress bar and the error icon shows for a given
        // sendState; this row only passes both views along.
        ImItemViews.setSendState(mImRightPbSending, mImRightIvSendError, sendState);
        // Only 0 is idle. Unlike ImLeftTextItem, neither branch changes the text colour.
        if (playState == 0) {
            mImIvRightReadStatus.setVisibility(GONE);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
        } else {
            mImIvRightReadStatus.setVisibility(VISIBLE);
            // The cast requires the status image to be an AnimationDrawable.
            mAnimationDrawable = (AnimationDrawable) mImIvRightReadStatus.getDrawable();
            mAnimationDrawable.start();
        }
    }
}
