/*
 * Chat row for a text message on the left side. It inflates its layout into itself, shows the
 * sender's avatar and the message as HTML, and forwards the bubble's single, double and long taps
 * to one IMItemClickListener. setReadStatus switches the row between the idle state and the
 * read-aloud state. It keeps the started AnimationDrawable in a field so that a later idle call
 * can stop it. The listener may be set before or after construction: each callback reads the field
 * at tap time and drops the tap while the field is null.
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
import com.brarilin.te.business.im.inter.IMItemClickListener;
import com.brarilin.te.common.widget.DoubliClickLinearLayout;

/**
 * 翻译发来的文字消息；朗读时显示动画并把文字变为蓝色
 */
public class ImLeftTextItem extends RelativeLayout {
    CircleImageView mImLeftCivTextImage;
    TextView mImLeftTvTextContent;
    DoubliClickLinearLayout mImLeftDllText;
    ImageView mImIvLeftReadStatus;

    /**
     * Holds the animation only while the read-aloud state is shown; null means there is nothing to
     * stop.
     */
    private AnimationDrawable mAnimationDrawable;
    private IMItemClickListener mIMItemClickListener;

    public ImLeftTextItem(Context context) {
        this(context, null);
    }

    public ImLeftTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout to this RelativeLayout, so the returned
        // view is this item and the lookups below search its children.
        View view = inflate(context, R.layout.item_im_left_text_message, this);
        mImLeftCivTextImage = (CircleImageView) view.findViewById(R.id.im_left_civ_text_image);
        mImLeftTvTextContent = (TextView) view.findViewById(R.id.im_left_tv_text_content);
        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        mImLeftDllText = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_dll_text);
        // Each gesture maps one to one onto an IMItemClickListener method: single tap to
        // onSingleClick, double tap to onDoubleClick, long press to onLongPress.
        mImLeftDllText.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
            }
        });
        mImLeftDllText.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onDoubleClick(view);
                }
            }
        });
        mImLeftDllText.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onLongPress(view);
                }
            }
        });
    }

    public void setHeadImage(String headSrc) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the default
        // translator drawable directly without calling the loader; the loader call also gets that
        // drawable as its fallback.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivTextImage, headSrc, R.drawable.common_translator_image);
        } else {
            // Setting the default explicitly also replaces an avatar left by an earlier
            // setHeadImage call on this same view.
            mImLeftCivTextImage.setImageResource(R.drawable.common_translator_image);
        }
    }

    public void setTextContent(String textContent) {
        // Null becomes an empty string; any other text is parsed as HTML, so tags in the message
        // are rendered instead of shown.
        mImLeftTvTextContent.setText(textContent == null ? "" : Html.fromHtml(textContent));
    }

    /**
     * 0 为未朗读，其他值为正在朗读
     */
    public void setReadStatus(int readStatus) {
        // Only 0 is idle; any other value, such as 1 or -1, takes the reading branch.
        if (readStatus == 0) {
            mImIvLeftReadStatus.setVisibility(GONE);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                // Clearing the reference after stop makes a repeated call with 0 leave the
                // animation alone.
                mAnimationDrawable = null;
            }
            mImLeftTvTextContent.setTextColor(Color.BLACK);
        } else {
            mImIvLeftReadStatus.setVisibility(VISIBLE);
            // The cast requires the status image to be an AnimationDrawable, and it throws if the
            // layout gives it any other drawable.
            mAnimationDrawable = (AnimationDrawable) mImIvLeftReadStatus.getDrawable();
            mAnimationDrawable.start();
            mImLeftTvTextContent.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        }
    }
}
