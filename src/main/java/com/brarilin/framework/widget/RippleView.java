/*
 * A touch records where the finger went down, and performClick starts the ripple there before
 * passing the click on to the usual OnClickListener. mFrame then reposts itself every FRAME_RATE
 * ms, counting frames in mTimer and invalidating, while draw paints a translucent circle whose
 * radius grows with mTimer. When the count reaches DURATION the ripple stops and the completion
 * listener is called.
 */
package com.brarilin.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Container that answers a click with a ripple spreading from the touch point and reports the
 * click to its OnRippleCompleteListener once the ripple has finished.
 */
public class RippleView extends RelativeLayout {
    /**
     * 200 ms at 10 ms per frame makes 20 frames.
     */
    private static final int DURATION = 200;
    private static final int FRAME_RATE = 10;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private int mTimer;
    /**
     * Keeps a second ripple from starting while one runs; a click in that time still reaches
     * super.performClick.
     */
    private boolean mAnimationRunning;
    private OnRippleCompleteListener mOnCompletionListener;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            mTimer++;
            // On the twentieth run 20 × 10 = 200 ends the ripple; the last invalidate redraws
            // without the circle because mAnimationRunning is already false.
            if (mTimer * FRAME_RATE >= DURATION) {
                mAnimationRunning = false;
                mTimer = 0;
                invalidate();
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onComplete(RippleView.this);
                }
            } else {
                invalidate();
                postDelayed(this, FRAME_RATE);
            }
        }
    };

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips its own drawing by default; without this, draw would not paint the
        // circle.
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(Color.WHITE);
        // Alpha 90 of 255 keeps the white circle see-through.
        mPaint.setAlpha(90);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN sets the centre; later moves do not shift it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        startRipple();
        // super.performClick runs the OnClickListener at once, while the ripple is only starting;
        // OnRippleCompleteListener is the call that waits for the end.
        return super.performClick();
    }

    /**
     * Runs the ripple from the centre as if the view had been tapped.
     */
    public void click() {
        mX = getWidth() / 2f;
        // No touch point exists here, so the ripple starts from the centre.
        mY = getHeight() / 2f;
        performClick();
    }

    private void startRipple() {
        if (!isEnabled() || mAnimationRunning) {
            return;
        }
        mAnimationRunning = true;
        mTimer = 0;
        invalidate();
        postDelayed(mFrame, FRAME_RATE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mAnimationRunning) {
            // The radius grows linearly to the longer side: after 10 frames in a 300 × 100 view it
            // is 300 × 100 / 200 = 150 px.
            float radius = Math.max(getWidth(), getHeight()) * (mTimer * FRAME_RATE) / (float) DURATION;
            canvas.drawCircle(mX, mY, radius, mPaint);
        }
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mOnCompletionListener = listener;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
