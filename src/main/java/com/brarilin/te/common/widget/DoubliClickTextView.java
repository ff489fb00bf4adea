/*
 * Text view that reports single taps, double taps and long presses through its own listener
 * interfaces instead of the standard click listeners. Touch events go to a GestureDetector, whose
 * listener forwards each recognised gesture to the listener that is set, with this view as the
 * argument.
 */
package com.brarilin.te.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * des 双击的textview
 */

public class DoubliClickTextView extends AppCompatTextView {
    private GestureDetector mGestureDetector;
    private SingleOnclickListener mSingleOnclickListener;
    private DoubleOnclickListener mDoubleOnclickListener;
    private LongOnclickListener mLongOnclickListener;

    public DoubliClickTextView(Context context) {
        this(context, null);
    }

    public DoubliClickTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubliClickTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event keeps the whole gesture here for the detector. TextView's own
        // touch handling in super.onTouchEvent is skipped entirely, including any listener set
        // with setOnClickListener.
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

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mLongOnclickListener != null) {
                mLongOnclickListener.onLongClick(DoubliClickTextView.this);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mSingleOnclickListener != null) {
                mSingleOnclickListener.onClick(DoubliClickTextView.this);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mDoubleOnclickListener != null) {
                mDoubleOnclickListener.onDoubleClick(DoubliClickTextView.this);
            }
            return super.onDoubleTap(e);
        }
    }
}
