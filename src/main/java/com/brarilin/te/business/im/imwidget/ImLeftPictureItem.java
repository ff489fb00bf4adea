/*
 * Renders one incoming chat row whose content is a picture: either a local file drawn through
 * Glide, or a server image that is first downloaded to its local path. setContentNetImage binds an
 * IMMessage to the row and starts the download. Progress and success callbacks are posted to a
 * main-looper Handler, which records the percent on the message that download belongs to. The
 * Handler changes the views only while the row is still bound to that same message. Taps and long
 * presses on the picture go to an IMItemClickListener.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.dao.entity.IMMessage;
import com.brarilin.te.business.im.inter.IMItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImLeftPictureItem extends RelativeLayout {
    /**
     * These are the what-codes of Handler messages. For progress, arg1 carries the percent; for
     * both codes, obj carries the IMMessage the download was started for.
     */
    private static final int IMAGE_LODING_PROGRESS = 0x11;
    private static final int IMAGE_LODING_SUCCESS = 0x12;
    /**
     * Holds the message currently shown by this row. Handler results for any other message update
     * that message but leave the views alone.
     */
    private IMMessage mIMMessage;
    CircleImageView mImLeftCivPictureImage;
    ImageView mImLeftIvImage;
    RelativeLayout mImLeftRlPicture;
    TextView mImLeftTvImageLoadingPrecent;
    RelativeLayout mImLeftRlImageLoadingPrecent;
    private IMItemClickListener mIMItemClickListener;
    /**
     * Holds the Glide target of the last local-image load. It is cleared before each rebind so
     * that a load still in flight for an earlier image cannot overwrite the new one.
     */
    private SimpleTarget<Bitmap> mContentTarget;
    /**
     * Bound to the main looper, so download callbacks update views on the UI thread whatever
     * thread they run on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IMAGE_LODING_PROGRESS:
                    int precent = msg.arg1;
                    IMMessage progressMessage = (IMMessage) msg.obj;
                    // The percent is stored on the message even when this row now shows another
                    // message, so the message object always carries its latest value.
                    progressMessage.setImageSendPercent(precent);
                    if (progressMessage != mIMMessage) {
                        break;
                    }
                    // Only values from 1 to 99 show the overlay; 0, 100 and anything out of range
                    // hide it. Example: 45 shows "45%", while 100 hides the overlay.
                    if (precent > 0 && precent < 100) {
                        setImageLoadingPrecent(true, precent);
                    } else {
                        setImageLoadingPrecent(false, precent);
                    }

                break;
                case IMAGE_LODING_SUCCESS:
                    IMMessage loadedMessage = (IMMessage) msg.obj;
                    // Success marks the message complete and, if it is still bound here, shows the
                    // downloaded file from its local path.
                    loadedMessage.setImageSendPercent(100);
                    if (loadedMessage == mIMMessage) {
                        ImageLoader.with(getContext(), mImLeftIvImage, loadedMessage.getImageLocalUrl());
                    }

                break;
                default:
                break;
            }
        }
    };

    public ImLeftPictureItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public IMItemClickListener getIMItemClickListener() {
        return mIMItemClickListener;
    }

    public void setIMItemClickListener(IMItemClickListener IMItemClickListener) {
        mIMItemClickListener = IMItemClickListener;
    }

    public ImLeftPictureItem(Context context) {
        this(context, null);
    }

    public ImLeftPictureItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        final View view = inflate(context, R.layout.item_im_left_picture_message, this);
        mImLeftCivPictureImage = (CircleImageView) view.findViewById(R.id.im_left_civ_picture_image);
        mImLeftIvImage = (ImageView) view.findViewById(R.id.im_left_iv_image);
        mImLeftTvImageLoadingPrecent = (TextView) view.findViewById(R.id.im_left_tv_image_loading_precent);
        mImLeftRlImageLoadingPrecent = (RelativeLayout) view.findViewById(R.id.im_left_rl_image_loading_precent);
        mImLeftRlPicture = (RelativeLayout) view.findViewById(R.id.im_left_rl_picture);
        mImLeftRlPicture.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMItemClickListener != null) {
                    mIMItemClickListener.onSingleClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The handler returns true, consuming the long press, only when a listener received it.
        // Without a listener the event stays unconsumed.
        mImLeftRlPicture.setOnLongClickListener(new OnLongClickListener() {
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
        // Unlike the voice and text rows, an empty source resets the avatar to the placeholder
        // drawable, so a reused row never keeps a stale image.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivPictureImage, headSrc, R.drawable.common_translator_image);
        } else {
            mImLeftCivPictureImage.setImageResource(R.drawable.common_translator_image);
        }
    }


    /**
     * Cancels any earlier load, then decodes the file as a bitmap for a 400×400 target and falls
     * back to the error drawable built from common_gray_a. An empty path starts no load and leaves
     * the current image in place.
     */
    public void setContentLocalImage(String localUrl) {
        clearContentTarget();
        if (!TextUtils.isEmpty(localUrl)) {
            mContentTarget = Glide.with(getContext()).load(localUrl).asBitmap().error(R.color.common_gray_a).into(new SimpleTarget<Bitmap>(400, 400) {

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    mImLeftIvImage.setImageDrawable(errorDrawable);
                }

                @Override
                public void onResourceReady(Bitmap glideDrawable, GlideAnimation<? super Bitmap> glideAnimation) {
                    mImLeftIvImage.setImageBitmap(glideDrawable);
                }
            });
        }
    }

    private void clearContentTarget() {
        if (mContentTarget != null) {
            // Clearing the target lets Glide drop its pending request, so its callbacks no longer
            // reach this row.
            Glide.clear(mContentTarget);
            mContentTarget = null;
        }
    }

    /**
     * Order matters here. It first cancels any local load, then binds the message, then shows a
     * gray placeholder with a 0% overlay, and only then starts the download.
     */
    public void setContentNetImage(IMMessage message) {
        clearContentTarget();
        mIMMessage = message;
        // The callbacks capture this final copy rather than reading mIMMessage, so a later rebind
        // does not redirect their results to a different message.
        final IMMessage downloadMessage = message;
        mImLeftIvImage.setImageResource(R.color.common_gray_e);
        setImageLoadingPrecent(true, 0);
        // With an empty server URL no download starts, and the 0% overlay stays visible.
        if (!TextUtils.isEmpty(mIMMessage.getImageSercviceUrl())) {
            OkHttpUtils.getOkHttp().fileDownGet(mIMMessage.getImageSercviceUrl(), null, mIMMessage.getImageLocalUrl(), new OKFileCallBack() {

                @Override
                public void progress(int progress) {
                    // arg2 is filled with -1 and the Handler never reads it.
                    mHandler.obtainMessage(IMAGE_LODING_PROGRESS, progress, -1, downloadMessage).sendToTarget();
                }

                @Override
                public void success() {
                    // Passes the message this download belongs to, so a view rebound to another
                    // message meanwhile does not show this image.
                    mHandler.obtainMessage(IMAGE_LODING_SUCCESS, downloadMessage).sendToTarget();

                }


                @Override
                public void fail() {
                }
            });
        }

    }

    /**
     * When isLoading is false the overlay is hidden and precent is ignored.
     */
    public void setImageLoadingPrecent(boolean isLoading, int precent) {
        if (isLoading) {
            mImLeftRlImageLoadingPrecent.setVisibility(VISIBLE);
            mImLeftTvImageLoadingPrecent.setText(precent + "%");
        } else {
            mImLeftRlImageLoadingPrecent.setVisibility(GONE);
        }
    }
}
