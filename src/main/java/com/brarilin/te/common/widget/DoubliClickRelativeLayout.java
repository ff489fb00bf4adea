/*
 * RelativeLayout that reports single taps, double taps and long presses to optional listeners; it
 * has no fling handling. Each touch event goes to a GestureDetector, whose listener calls the
 * matching listener, if set, with this layout as the view.
 */
package com.brarilin.te.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * des 响应双击事件的layout
 */

public class DoubliClickRelativeLayout extends RelativeLayout {
    private GestureDetector mGestureDetector;
    private SingleOnclickListener mSingleOnclickListener;
    private DoubleOnclickListener mDoubleOnclickListener;
    private LongOnclickListener mLongOnclickListener;

    public DoubliClickRelativeLayout(Context context) {
        this(context, null);
    }

    public DoubliClickRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubliClickRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event, ACTION_DOWN included, keeps the rest of each gesture here so the
        // detector can see taps and double taps. Since super.onTouchEvent is not called, a
        // listener set through setOnClickListener is not run from touches.
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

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
                mLongOnclickListener.onLongClick(DoubliClickRelativeLayout.this);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mSingleOnclickListener != null) {
                mSingleOnclickListener.onClick(DoubliClickRelativeLayout.this);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mDoubleOnclickListener != null) {
                mDoubleOnclickListener.onDoubleClick(DoubliClickRelativeLayout.this);
            }
            return super.onDoubleTap(e);
        }
    }
}
