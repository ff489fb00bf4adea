/*
 * Renders an incoming message that pairs a picture with an HTML text reply: the picture is loaded
 * from an address and the reply is rendered with its markup. Taps on the picture, the body and the
 * extra icon, plus long presses and double taps on the body, each go to a matching listener
 * callback. Only the taps are also reported to the Sensors Data analytics SDK. A read-status call
 * switches between the extra icon and an animated status icon and recolours the reply.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImLeftPicture2TextItem extends RelativeLayout {

    CircleImageView mImLeftCivPicture2TextImage;
    TextView mImLeftTvPicture2TextResponse;
    ImageView mImLeftIvPicture2TextRequest;
    DoubliClickLinearLayout mImLeftDllPicture2Text;
    ImageView mImIvLeftReadStatus;
    ImageView mImLeftIvMult;
    RelativeLayout mImRlRightStatus;

    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        this.mIMMultItemClickListener = IMMultItemClickListener;
    }

    /**
     * Looked up at gesture time, so it can be set after construction; while it is null, gestures
     * are dropped apart from the tracking of taps.
     */
    private IMMultItemClickListener mIMMultItemClickListener;
    /**
     * Holds the status animation only while it runs, so that state 0 can stop it; it is null when
     * no animation is active.
     */
    private AnimationDrawable mAnimationDrawable;

    public ImLeftPicture2TextItem(Context context) {
        this(context, null);
    }

    public ImLeftPicture2TextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftPicture2TextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Unlike the article and package items, this one only looks up the right-hand status block and
     * leaves its visibility as the layout sets it.
     */
    private void init(Context context) {
        View root = inflate(context, R.layout.item_im_left_picture_2_text_message, this);
        mImLeftCivPicture2TextImage = (CircleImageView) root.findViewById(R.id.im_left_civ_picture_2_text_image);
        mImLeftTvPicture2TextResponse = (TextView) root.findViewById(R.id.im_left_tv_picture_2_text_response);
        mImLeftIvPicture2TextRequest = (ImageView) root.findViewById(R.id.im_left_iv_picture_2_text_request);

        mImLeftIvPicture2TextRequest.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickRequest(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImLeftDllPicture2Text = (DoubliClickLinearLayout) root.findViewById(R.id.im_left_dll_picture_2_text);
        mImLeftDllPicture2Text.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(view);
                }
            }
        });
        mImLeftDllPicture2Text.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onDoubleClick(view);
                }
            }
        });
        mImLeftDllPicture2Text.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImIvLeftReadStatus = (ImageView) root.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) root.findViewById(R.id.im_left_iv_mult);
        // After setReadStatus has run, this icon is visible only in state 0, so onMult can fire
        // only in that state.
        mImLeftIvMult.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onMult(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImRlRightStatus = (RelativeLayout) root.findViewById(R.id.im_rl_right_status);

    }

    public void setHeadImage(String headImage) {
        // Null or empty addresses leave the current avatar unchanged.
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivPicture2TextImage, headImage, R.drawable.common_translator_image);
        }
    }

    public void setContent(String requestUrl, String response) {
        ImageLoader.with(getContext(), mImLeftIvPicture2TextRequest, requestUrl);
        // Tags in the reply show as formatting; its colour is not set here but by setReadStatus.
        mImLeftTvPicture2TextResponse.setText(Html.fromHtml(response));
    }

    /**
     * Only 0 is treated specially; any other value, for example 1, takes the second branch and
     * starts the status animation.
     */
    public void setReadStatus(int isReadered) {
        if (isReadered == 0) {
            mImIvLeftReadStatus.setVisibility(View.GONE);
            mImLeftIvMult.setVisibility(View.VISIBLE);
            // Stopping the animation before dropping the reference keeps it from running on after
            // the icon is hidden, for example when the same view gets 1 and then 0.
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
            }
            mImLeftTvPicture2TextResponse.setTextColor(Color.BLACK);
        } else {
            mImIvLeftReadStatus.setVisibility(View.VISIBLE);
            mImLeftIvMult.setVisibility(View.GONE);
            ImageView imageView = mImIvLeftReadStatus;
            // The status icon's drawable must be an AnimationDrawable or the cast throws; a
            // repeated non-zero call fetches that same drawable and starts it again.
            mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
            mAnimationDrawable.start();
            // The reply turns blue here and back to black in the zero branch, so each call
            // replaces the colour set by the previous one.
            mImLeftTvPicture2TextResponse.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        }
    }
}
