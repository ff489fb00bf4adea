/*
 * Press-and-hold voice record button. Pressing starts a recording, sliding above the top edge
 * marks it for cancel, and releasing completes it or reports it as too short. Each step is
 * reported to a TouchViewListener, while the button swaps its text and background between pressed
 * and released looks. After setCanRecorde(false), a press reports unableRecord and declines the
 * gesture.
 */
package com.brarilin.te.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brarilin.te.R;

import java.io.IOException;

/**
 * des 自定义recordview
 */

public class RecordView extends AppCompatButton {
    /**
     * Wall-clock time of the last accepted press. The release time minus this value is the
     * duration passed to completeVoice.
     */
    private long mDownTime;
    private TouchViewListener mTouchViewListener;
    private MotionEvent mMotionEvent;
    // 是否能录制语音
    private boolean mCanRecorde = true;

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 能否能进行录音
     */

    public boolean isCanRecorde() {
        return mCanRecorde;
    }

    /**
     * 设置能否录音
     */
    public void setCanRecorde(boolean canRecorde) {
        mCanRecorde = canRecorde;
    }

    /**
     * 获取touchviewlistener
     */

    public TouchViewListener getTouchViewListener() {
        return mTouchViewListener;
    }

    /**
     * 设置touchview监听器
     */

    public void setTouchViewListener(TouchViewListener touchViewListener) {
        mTouchViewListener = touchViewListener;
    }

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mMotionEvent = event;
            // Returning false here declines the gesture, so the later MOVE and UP events are not
            // delivered to this view and the length check below does not run for it.
            if (!mCanRecorde) {
                // 不能进行录制
                if (mTouchViewListener != null) {
                    mTouchViewListener.unableRecord();
                }

                return false;
            }
            mDownTime = System.currentTimeMillis();
            setText(R.string.im_record_pess_tips);
            setBackgroundResource(R.drawable.im_record_shape_line_bg_grey);
            if (mTouchViewListener != null) {
                // An IOException from startRecord is only printed; the button keeps its pressed
                // look.
                try {
                    mTouchViewListener.startRecord();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setText(R.string.im_press_speak);
            setBackgroundResource(R.drawable.im_record_shape_line_bg_white);
            // An aborted gesture stops the recording like a release in the cancel area, so the
            // clip is not sent.
            if (event.getAction() == MotionEvent.ACTION_CANCEL && mTouchViewListener != null) {
                mTouchViewListener.cancleRecord(true);
            }
            long upTime = System.currentTimeMillis();
            // A hold under 900 ms returns before completeVoice. Releasing after 500 ms calls only
            // recordTimeShort, while releasing after 1500 ms calls completeVoice(1500).
            if (upTime - mDownTime < 900) {
                if (mTouchViewListener != null) {
                    mTouchViewListener.recordTimeShort();
                }
                return true;
            }
            if (mTouchViewListener != null) {
                mTouchViewListener.completeVoice(upTime - mDownTime);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mCanRecorde) {
                // Y is measured from the button's top, so a negative value means the finger is
                // above the button. Every move reports the current state, true above and false
                // otherwise, so the listener can follow the finger sliding out and back.
                if (event.getY() < 0) {
                    if (mTouchViewListener != null) {
                        mTouchViewListener.cancleRecord(true);
                    }
                } else {
                    if (mTouchViewListener != null) {
                        mTouchViewListener.cancleRecord(false);
                    }

                }
            }

            mMotionEvent = null;
        }
        return true;
    }

    /**
     * 用于处理滑动和按压事件
     */

    public interface TouchViewListener {
        // 开始录音
        void startRecord() throws IOException;

        // 取消录音
        void cancleRecord(boolean isCancle);

        // 完成录音
        void completeVoice(long time);

        // 录音时间太短
        void recordTimeShort();

        // 当前状态不能录制
        void unableRecord();
    }
}
