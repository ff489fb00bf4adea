/*
 * LinearLayout that turns raw touches into single-tap, double-tap, long-press and vertical fling
 * callbacks. Every touch event is fed to a GestureDetector, and its listener calls whichever
 * listener fields are set, passing this layout as the view. Listeners that are not set are
 * skipped.
 */
package com.brarilin.te.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * des 响应双击事件的layout
 */

public class DoubliClickLinearLayout extends LinearLayout {
    private GestureDetector mGestureDetector;
    private SingleOnclickListener mSingleOnclickListener;
    private DoubleOnclickListener mDoubleOnclickListener;
    private LongOnclickListener mLongOnclickListener;
    private OnFlingListener mOnFlingListener;

    public OnFlingListener getOnFlingListener() {
        return mOnFlingListener;
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        mOnFlingListener = onFlingListener;
    }

    /**
     * The direction onFling reports: Bottom for a positive vertical velocity, Top otherwise.
     */
    public enum FlingDirect {
        // 向上滚动
        Top,
        // 向下滚动
        Bottom
    }

    public DoubliClickLinearLayout(Context context) {
        this(context, null);
    }

    public DoubliClickLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubliClickLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the rest of each gesture
        // coming here, which the detector needs to recognise it. Because super.onTouchEvent is
        // never called, a listener set through setOnClickListener is not run from touches.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 响应单击
     */

    public void setSingleOnclickListener(SingleOnclickListener singleOnclickListener) {
        mSingleOnclickListener = singleOnclickListener;
    }

    /**
     * 响应双击
     */

    public void setDoubleOnclickListener(DoubleOnclickListener doubleOnclickListener) {
        mDoubleOnclickListener = doubleOnclickListener;
    }

    /**
     * 响应长按
     */

    public void setLongOnclickListener(LongOnclickListener longOnclickListener) {
        mLongOnclickListener = longOnclickListener;
    }

    public interface SingleOnclickListener {
        void onClick(View view);
    }

    public interface DoubleOnclickListener {
        void onDoubleClick(View view);
    }

    public interface LongOnclickListener {
        void onLongClick(View view);
    }

    public interface OnFlingListener {
        void onFling(View view, FlingDirect direction);
    }

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mLongOnclickListener != null) {
                mLongOnclickListener.onLongClick(DoubliClickLinearLayout.this);
            }
        }

        /**
         * The detector calls this only after ruling out a second tap. A double tap therefore never
         * also fires the single-tap listener, and a single tap is reported with a short delay.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mSingleOnclickListener != null) {
                mSingleOnclickListener.onClick(DoubliClickLinearLayout.this);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mDoubleOnclickListener != null) {
                mDoubleOnclickListener.onDoubleClick(DoubliClickLinearLayout.this);
            }
            return super.onDoubleTap(e);
        }

        /**
         * 监听屏幕滑动
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the vertical velocity is read, and positive y points down the screen. velocityY
            // 1200 reports Bottom, while -1200 or exactly 0 reports Top, whatever the horizontal
            // velocity.
            if (velocityY > 0) {
                if (mOnFlingListener != null) {
                    mOnFlingListener.onFling(DoubliClickLinearLayout.this, FlingDirect.Bottom);
                }

            } else {
                if (mOnFlingListener != null) {
                    mOnFlingListener.onFling(DoubliClickLinearLayout.this, FlingDirect.Top);
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
