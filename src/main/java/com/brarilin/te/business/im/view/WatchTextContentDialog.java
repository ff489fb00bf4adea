/*
 * A full-screen, cancelable dialog that shows one message's text, parsed as HTML, with an optional
 * read-aloud icon. Tapping the text or its container dismisses it. Tapping the icon either starts
 * the icon's frame animation with a highlighted text colour or stops the shared MediaUtils player,
 * and reports each to an optional OnClickPlayingListener. The dialog registers itself on the
 * default EventBus when built and unregisters on dismiss; while registered, a posted string
 * stopPalyAnimor resets the icon and the text colour.
 */
package com.brarilin.te.business.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.te.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class WatchTextContentDialog extends Dialog implements View.OnClickListener {
    private TextView mDialogTextWatchTvTextContent;
    private LinearLayout mDialogTextWatchLl;
    private ImageView mDialogTextWatchIvRead;
    private EventBus mEventBus;
    /**
     * 是否需要点击播放  1 不用  其他 需要
     */
    private int mIsPlayingAble;
    /**
     * The animation last started, kept so the stop paths can halt it; it is null until playback
     * first starts.
     */
    private AnimationDrawable mAnimationDrawable;
    private OnClickPlayingListener mOnClickPlayingListener;

    public int getIsPlayingAble() {
        return mIsPlayingAble;
    }

    /**
     * 设置是否显示语音图标
     *
     * @param isPlayingAble
     */
    public void setIsPlayingAble(int isPlayingAble) {
        mIsPlayingAble = isPlayingAble;
        // Only the value 1 hides the icon; 0 and every other value show it.
        if (mIsPlayingAble == 1) {
            mDialogTextWatchIvRead.setVisibility(View.GONE);
        } else {
            mDialogTextWatchIvRead.setVisibility(View.VISIBLE);
        }
    }

    public WatchTextContentDialog(Context context) {
        this(context, R.style.fullScreenDialog);
    }

    public WatchTextContentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    private WatchTextContentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Binds the text, its container and the icon to this click handler, then registers with
     * EventBus so eventBus can receive stop requests.
     */
    private void initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_watch_message_content, null);
        setContentView(view);
        mDialogTextWatchTvTextContent = (TextView) view.findViewById(R.id.dialog_text_watch_tv_text_content);
        mDialogTextWatchTvTextContent.setOnClickListener(this);
        mDialogTextWatchLl = (LinearLayout) view.findViewById(R.id.dialog_text_watch_ll);
        mDialogTextWatchLl.setOnClickListener(this);
        mDialogTextWatchIvRead = (ImageView) view.findViewById(R.id.dialog_text_watch_iv_read);
        mDialogTextWatchIvRead.setOnClickListener(this);
        setCancelable(true);

        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    /**
     * 设置消息内容
     *
     * @param messageContent
     * @param flag           0 普通显示  1 显示播放动画
     */
    public void setMessageContent(String messageContent, int flag) {

        // Other flag values set the text but leave the colour and icon as they were. Flag 1 needs
        // the im_read_text_anim resource to be an AnimationDrawable, as the cast requires.
        mDialogTextWatchTvTextContent.setText(Html.fromHtml(messageContent));
        if (flag == 0) {
            mDialogTextWatchTvTextContent.setTextColor(Color.BLACK);
        } else if (flag == 1) {
            mDialogTextWatchTvTextContent.setTextColor(Color.parseColor("#03B6EE"));
            mDialogTextWatchIvRead.setImageResource(R.drawable.im_read_text_anim);
            mAnimationDrawable = (AnimationDrawable) mDialogTextWatchIvRead.getDrawable();
            mAnimationDrawable.start();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_text_watch_ll:
                dismiss();
                break;
            case R.id.dialog_text_watch_tv_text_content:
                dismiss();
                break;
            case R.id.dialog_text_watch_iv_read:
                // If the player is idle, this starts the animation and tells the listener to play.
                // If it is busy, it stops the player here, resets the icon and colour and tells
                // the listener it stopped.
                if (!MediaUtils.getInstance().isPlaying()) {
                    mDialogTextWatchTvTextContent.setTextColor(Color.parseColor("#03B6EE"));
                    mDialogTextWatchIvRead.setImageResource(R.drawable.im_read_text_anim);
                    mAnimationDrawable = (AnimationDrawable) mDialogTextWatchIvRead.getDrawable();
                    mAnimationDrawable.start();
                    if (mOnClickPlayingListener != null) {
                        mOnClickPlayingListener.onClickPlay();
                    }
                } else {
                    MediaUtils.getInstance().stopPalyer();
                    if (mAnimationDrawable != null) {
                        mAnimationDrawable.stop();
                    }
                    mDialogTextWatchTvTextContent.setTextColor(Color.BLACK);
                    mDialogTextWatchIvRead.setImageDrawable(null);
                    mDialogTextWatchIvRead.setImageResource(R.drawable.im_read_text_anim);
                    if (mOnClickPlayingListener != null) {
                        mOnClickPlayingListener.onStopPlay();
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets to black text and the im_read_state_1 image, then stops the animation started
     * earlier, which is no longer shown.
     */
    private void stopAnimition() {
        mDialogTextWatchTvTextContent.setTextColor(Color.BLACK);
        mDialogTextWatchIvRead.setImageResource(R.drawable.im_read_state_1);
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    public void setOnClickPlayingListener(OnClickPlayingListener onClickPlayingListener) {
        mOnClickPlayingListener = onClickPlayingListener;
    }

    /**
     * Unregisters after the window is dismissed; mEventBus is null only for an instance built
     * through the private constructor.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the view changes in stopAnimition run on the UI thread; any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String msg) {
        if ("stopPalyAnimor".equals(msg)) {
            stopAnimition();
        }
    }

    /**
     * onClickPlay follows a tap while the player is idle, and onStopPlay follows a tap that
     * stopped it.
     */
    public interface OnClickPlayingListener {
        void onClickPlay();

        void onStopPlay();
    }
}
