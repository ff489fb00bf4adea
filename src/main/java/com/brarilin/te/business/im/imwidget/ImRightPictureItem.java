/*
 * Shows one picture message sent by the user, on the right of the chat list, inside a
 * RelativeLayout. init inflates the layout into the view and forwards clicks on the picture and on
 * the error icon to an IMItemClickListener set by the caller. The caller fills the row through the
 * setters: the sender head image, a local picture loaded with Glide, the send state, and an upload
 * percentage. mContentTarget holds the current picture load so that a new call can cancel the old
 * one.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.inter.IMItemClickListener;

/**
 * 用户自己发出的图片消息，上传时显示百分比
 */
public class ImRightPictureItem extends RelativeLayout {
    /**
     * Looked up in init; the row must not be used before the constructor finishes.
     */
    CircleImageView mImRightCivPictureImage;
    RelativeLayout mImRightRlPicture;
    ImageView mImRightIvImage;
    RelativeLayout mImRightRlImageLoadingPrecent;
    TextView mImRightTvImageLoadingPrecent;
    ProgressBar mImRightPbSending;
    ImageView mImRightIvSendError;

    private IMItemClickListener mIMItemClickListener;
    /**
     * The pending Glide load for the content picture; it is null when no load was started.
     */
    private SimpleTarget<Bitmap> mContentTarget;

    public ImRightPictureItem(Context context) {
        this(context, null);
    }

    public ImRightPictureItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImRightPictureItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's views directly to this view.
        View view = inflate(context, R.layout.item_im_right_picture_message, this);
        mImRightCivPictureImage = (CircleImageView) view.findViewById(R.id.im_right_civ_picture_image);
        mImRightIvImage = (ImageView) view.findViewById(R.id.im_right_iv_image);
        mImRightRlImageLoadingPrecent = (RelativeLayout) view.findViewById(R.id.im_right_rl_image_loading_precent);
        mImRightTvImageLoadingPrecent = (TextView) view.findViewById(R.id.im_right_tv_image_loading_precent);
        mImRightPbSending = (ProgressBar) view.findViewById(R.id.im_right_pb_sending);
        mImRightIvSendError = (ImageView) view.findViewById(R.id.im_right_iv_send_error);
        // Error icon taps reach the listener; with no listener set, they do nothing.
        mImRightIvSendError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSendError(view);
                }
            }
        });
        mImRightRlPicture = (RelativeLayout) view.findViewById(R.id.im_right_rl_picture);
        mImRightRlPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
            }
        });
        // A long press is consumed only when a listener is set; otherwise false lets the default
        // long-click handling run.
        mImRightRlPicture.setOnLongClickListener(new OnLongClickListener() {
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
        // An empty source leaves whatever head image was shown before.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImRightCivPictureImage, headSrc, R.drawable.common_translator_image);
        }
    }

    public void setContentLocalImage(String localUrl) {
        // Clearing the earlier target cancels its load, so a late result cannot overwrite the
        // picture for this call.
        if (mContentTarget != null) {
            Glide.clear(mContentTarget);
            mContentTarget = null;
        }
        // With an empty path no load starts, and the image view keeps its current picture.
        if (!TextUtils.isEmpty(localUrl)) {
            // The bitmap is decoded to fit 400 by 400 pixels. On failure, onLoadFailed receives
            // the grey colour set by error() and shows it.
            mContentTarget = Glide.with(getContext()).load(localUrl).asBitmap().error(R.color.common_gray_a).into(new SimpleTarget<Bitmap>(400, 400) {

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    mImRightIvImage.setImageDrawable(errorDrawable);
                }

                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    mImRightIvImage.setImageBitmap(bitmap);
                }
            });
        }
    }

    public void setMessageStatus(int sendState) {
        ImItemViews.setSendState(mImRightPbSending, mImRightIvSendError, sendState);
    }

    public void setImageLoadingPrecent(boolean isLoading, int precent) {
        if (isLoading) {
            mImRightRlImageLoadingPrecent.setVisibility(VISIBLE);
            // The number is shown as given, with no range check: 45 shows "45%".
            mImRightTvImageLoadingPrecent.setText(precent + "%");
        } else {
            // Only the overlay is hidden; the last percentage text stays in place for the next
            // time it is shown.
            mImRightRlImageLoadingPrecent.setVisibility(GONE);
        }
    }
}
