/*
 * Text view that can draw a filled dot in its top-right corner, sized by its right padding. The
 * dot's state is an int read from the RedTipTextView styleable or set in code. onDraw paints the
 * dot only when that int equals RED_TIP_VISIBLE.
 */
package com.brarilin.te.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brarilin.te.R;

/**
 * des 右侧带有红点提示的textView
 */

public class RedPointTextView extends AppCompatTextView {
    private Paint mPaint;
    private int tipVisibility = 0;

    public int getTipVisibility() {
        return tipVisibility;
    }

    /**
     * Stores the state without invalidating, so the dot changes only at the next redraw;
     * setRedVisibility also redraws.
     */
    public void setTipVisibility(int tipVisibility) {
        this.tipVisibility = tipVisibility;
    }

    public RedPointTextView(Context context) {
        super(context);
        mPaint = new Paint();
        init(null);
    }

    public RedPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        init(attrs);
    }

    public RedPointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            // Index 0 of the styleable holds the initial state. When the attribute or attrs is
            // missing, the state stays 0, which is hidden.
            tipVisibility = typedArray.getInt(0, 0);
            typedArray.recycle();
        }

        mPaint.setColor(Color.parseColor("#f53232"));
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A positive right padding is copied to the left side, and the top and bottom padding are
        // set to zero. This leaves equal side margins and room for the dot on the right.
        int r = getPaddingRight();
        if (r > 0) {
            setPadding(r, 0, r, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility == 1) {
            int width = getWidth();
            int radio = getPaddingRight();
            // With width 200 and right padding 20, the circle is centred at (190, 10) with radius
            // 10, filling the top of the right padding strip.
            int cx = width - getPaddingRight() / 2;
            int cy = radio / 2;
            canvas.drawCircle(cx, cy, radio / 2, mPaint);
        }
    }

    public void setRedVisibility(int visibility) {
        this.tipVisibility = visibility;
        invalidate();
    }

    public static final int RED_TIP_INVISIBLE = 0;
    public static final int RED_TIP_VISIBLE = 1;
    public static final int RED_TIP_GONE = 2;
}
