/*
 * Renders one incoming chat row that shows a request text and its response text, both parsed as
 * HTML. init inflates the layout and routes single, double and long clicks on the text container,
 * plus taps on the extra icon, to an IMMultItemClickListener. That listener is read at event time,
 * so it can be set after construction. setReadStatus switches between the extra icon and an
 * animated read-status indicator. It keeps the AnimationDrawable it started so that the next
 * status-0 call can stop it.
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

public class ImLeftText2TextItem extends RelativeLayout {
    CircleImageView mImLeftCivText2TextImage;
    TextView mImLeftTvText2TextResponse;
    TextView mImLeftTvText2TextRequest;
    DoubliClickLinearLayout mImLeftDllText2Text;
    ImageView mImIvLeftReadStatus;
    RelativeLayout mImRlRightStatus;
    ImageView mImLeftIvMult;

    /**
     * Holds the animation started by setReadStatus. It is non-null only while the read indicator
     * is animating.
     */
    private AnimationDrawable mAnimationDrawable;

    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    private IMMultItemClickListener mIMMultItemClickListener;

    public ImLeftText2TextItem(Context context) {
        this(context, null);
    }

    public ImLeftText2TextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImLeftText2TextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        final View view = inflate(context, R.layout.item_im_left_text_2_text_message, this);
        mImLeftCivText2TextImage = (CircleImageView) view.findViewById(R.id.im_left_civ_text_2_text_image);
        mImLeftTvText2TextResponse = (TextView) view.findViewById(R.id.im_left_tv_text_2_text_response);
        mImLeftTvText2TextRequest = (TextView) view.findViewById(R.id.im_left_tv_text_2_text_request);
        mImLeftDllText2Text = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_dll_text_2_text);
        // The container tells apart single, double and long clicks, and each gesture is forwarded
        // to its own listener method.
        mImLeftDllText2Text.setDoubleOnclickListener(new DoubliClickLinearLayout.DoubleOnclickListener() {
            @Override
            public void onDoubleClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onDoubleClick(view);
                }
            }
        });
        mImLeftDllText2Text.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(view);
                }
            }
        });
        mImLeftDllText2Text.setSingleOnclickListener(new DoubliClickLinearLayout.SingleOnclickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClick(view);
                }
                // Of the container gestures, only the single click records analytics tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
        // The extra icon starts out visible, and setReadStatus later swaps it with the read
        // indicator.
        mImLeftIvMult.setVisibility(VISIBLE);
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
        mImRlRightStatus = (RelativeLayout) view.findViewById(R.id.im_rl_right_status);

    }

    public void setHeadImage(String headSrc) {
        // An empty or null source leaves the previous avatar in place.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivText2TextImage, headSrc, R.drawable.common_translator_image);
        }
    }

    /**
     * Html.fromHtml makes tags render as styling and decodes entities. Plain text that contains
     * '<' or '&' is therefore parsed as markup as well.
     */
    public void setTextContent(String requestStr, String responseStr) {
        mImLeftTvText2TextRequest.setText(Html.fromHtml(requestStr));
        mImLeftTvText2TextResponse.setText(Html.fromHtml(responseStr));
    }

    public void setReadStatus(int readStatusCode) {
        // 0 is the idle state. Any other value, not just 1, switches to the animated indicator.
        if (readStatusCode == 0) {
            mImIvLeftReadStatus.setVisibility(GONE);
            mImLeftIvMult.setVisibility(VISIBLE);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                // Setting the field to null makes a repeated status-0 call skip the stop.
                mAnimationDrawable = null ;
            }
            mImLeftTvText2TextResponse.setTextColor(Color.BLACK);

        } else {
            mImIvLeftReadStatus.setVisibility(VISIBLE);
            mImLeftIvMult.setVisibility(GONE);
            // Casts the indicator's current drawable, so the indicator must hold an
            // AnimationDrawable. The response text also turns blue while it plays.
            mAnimationDrawable = ((AnimationDrawable) mImIvLeftReadStatus.getDrawable());
            mAnimationDrawable.start();
            mImLeftTvText2TextResponse.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
        }
    }
}
