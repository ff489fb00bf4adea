/*
 * Renders one incoming chat row that pairs a picture with a voice reply. The constructor chain
 * inflates the row layout into this view and wires its touch targets, and the owner then fills the
 * row through setHeadImage, setContent and setPalyStatus. Taps on the picture, the voice bubble
 * and the extra icon, and a long press on the container, all go to one IMMultItemClickListener.
 * Each handler reads that listener field when it fires, so it can be set or replaced at any time.
 * The voice bubble's width grows with the clip length, and a play-status code drives its icon
 * animation.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.inter.IMMultItemClickListener;
import com.brarilin.te.common.widget.DoubliClickLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ImLeftPicture2VoiceItem extends RelativeLayout {

    CircleImageView mImLeftCivPicture2VoiceImage;
    ImageView mImLeftIvPicture2VoiceResponseAnim;
    TextView mImLeftIvPicture2VoiceResponseTime;
    RelativeLayout mImLeftRlPicture2VoiceResponse;
    ImageView mImLeftIvPicture2VoiceRequst;
    DoubliClickLinearLayout mImLeftDllPicture2Voice;
    ImageView mImIvLeftReadStatus;
    RelativeLayout mImRlRightStatus;
    ImageView mImLeftIvMult;

    /**
     * Holds the animation shown in the voice bubble. setPalyStatus replaces it so that a later
     * stop or start acts on the drawable that is actually displayed.
     */
    private AnimationDrawable mVoiceAnimationDrawable;

    public IMMultItemClickListener getIMMultItemClickListener() {
        return mIMMultItemClickListener;
    }

    public void setIMMultItemClickListener(IMMultItemClickListener IMMultItemClickListener) {
        mIMMultItemClickListener = IMMultItemClickListener;
    }

    /**
     * Each handler wired in init reads this field at event time. While it is null, taps only
     * record analytics tracking and the long press does nothing.
     */
    private IMMultItemClickListener mIMMultItemClickListener;

    public ImLeftPicture2VoiceItem(Context context) {
        this(context, null);
    }

    public ImLeftPicture2VoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once for every instance however the
     * view is created.
     */
    public ImLeftPicture2VoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout to it, so findViewById on the
        // result searches only this row.
        final View view = inflate(context, R.layout.item_im_left_picture_2_voice_message, this);
        mImLeftCivPicture2VoiceImage = (CircleImageView) view.findViewById(R.id.im_left_civ_picture_2_voice_image);
        mImLeftIvPicture2VoiceResponseAnim = (ImageView) view.findViewById(R.id.im_left_iv_picture_2_voice_response_anim);
        mImLeftIvPicture2VoiceResponseTime = (TextView) view.findViewById(R.id.im_left_iv_picture_2_voice_response_time);
        mImLeftRlPicture2VoiceResponse = (RelativeLayout) view.findViewById(R.id.im_left_rl_picture_2_voice_response);
        mImLeftIvPicture2VoiceRequst = (ImageView) view.findViewById(R.id.im_left_iv_picture_2_voice_requst);
        mImLeftIvPicture2VoiceRequst.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickRequest(view);
                }
                // Click tracking runs after the forwarding step, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImLeftDllPicture2Voice = (DoubliClickLinearLayout) view.findViewById(R.id.im_left_dll_picture_2_voice);
        // The long press is forwarded without analytics tracking, unlike the tap handlers.
        mImLeftDllPicture2Voice.setLongOnclickListener(new DoubliClickLinearLayout.LongOnclickListener() {
            @Override
            public void onLongClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onLongPress(view);
                }
            }
        });
        mImLeftRlPicture2VoiceResponse.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mIMMultItemClickListener != null) {
                    mIMMultItemClickListener.onSingleClickResponse(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mImIvLeftReadStatus = (ImageView) view.findViewById(R.id.im_iv_left_read_status);
        mImLeftIvMult = (ImageView) view.findViewById(R.id.im_left_iv_mult);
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
        // An empty or null source leaves whatever avatar the view already shows, so a reused row
        // keeps its previous image.
        if (!TextUtils.isEmpty(headSrc)) {
            ImageLoader.withNoInto(getContext(), mImLeftCivPicture2VoiceImage, headSrc, R.drawable.common_translator_image);
        }
    }

    /**
     * Loads the request picture from requestPath, then labels and sizes the voice bubble. playTime
     * must be a decimal integer string (see setVoiceTime).
     */
    public void setContent(String requestPath, String playTime) {
        ImageLoader.with(getContext(), mImLeftIvPicture2VoiceRequst, requestPath);
        setVoiceTime(playTime);
    }

    public void setVoiceTime(String playTime) {
        // The label is the length followed by an apostrophe, and it is set before the parse below.
        mImLeftIvPicture2VoiceResponseTime.setText(playTime + "'");
        DisplayMetrics metrics = DeviceInfo.getDisplayMetrics(getContext());
        int w_screen = metrics.widthPixels;
        // Integer.valueOf throws NumberFormatException for null or non-numeric text, and the label
        // above will already have changed when it does.
        Integer sep = Integer.valueOf(playTime);
        float max = 80.0F;
        int min = SystemUtil.dip2qx(getContext(), max);
        int reallyWidth = min;
        // Clips of 10 seconds or less get the base width from dip2qx(80); longer clips add screen
        // width × seconds / 3 / 60.
        if (sep > 10) {
            // Multiplying first means integer division truncates only at the end. Example: on a
            // 1080-pixel-wide screen, 30 s gives 1080·30 = 32400, then /3 = 10800, then /60 = 180
            // extra pixels. At 60 s the extra width is one third of the screen.
            reallyWidth = min + w_screen * sep / 3 / 60;
        }
        // Changes only the width of the existing params. setLayoutParams then makes the new width
        // take effect on the next layout.
        ViewGroup.LayoutParams l_layoutParams = mImLeftRlPicture2VoiceResponse.getLayoutParams();
        l_layoutParams.width = reallyWidth;
        mImLeftRlPicture2VoiceResponse.setLayoutParams(l_layoutParams);
    }

    /**
     * 0 resets the icon to a stopped animation and 1 starts it. Any other value changes nothing.
     */
    public void setPalyStatus(int palyStatus) {
        if (palyStatus == 0) {
            if (mVoiceAnimationDrawable != null) {
                mVoiceAnimationDrawable.stop();
            }
            // Clearing the drawable first and then setting the resource installs a freshly loaded
            // animation in place of the one that may still be running.
            mImLeftIvPicture2VoiceResponseAnim.setImageDrawable(null);
            mImLeftIvPicture2VoiceResponseAnim.setImageResource(R.drawable.im_left_voice_anim);
            mVoiceAnimationDrawable = ((AnimationDrawable) mImLeftIvPicture2VoiceResponseAnim.getDrawable());
            // Keeps the new animation still until a later call with status 1.
            mVoiceAnimationDrawable.stop();
        } else if (palyStatus == 1) {
            // Casts whatever the icon currently holds, so this branch relies on the icon already
            // showing an AnimationDrawable, as status 0 leaves it.
            mVoiceAnimationDrawable = ((AnimationDrawable) mImLeftIvPicture2VoiceResponseAnim.getDrawable());
            mVoiceAnimationDrawable.start();
        }

    }
}
