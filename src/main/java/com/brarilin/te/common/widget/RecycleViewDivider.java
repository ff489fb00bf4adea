/*
 * Reserves a one-pixel strip under each row of the list and paints that strip across the list's
 * width inside its padding. The offset step makes the room and the drawing step fills it.
 */
package com.brarilin.te.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1 px line of the given colour below every item of a vertical list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_HEIGHT = 1;
    private Paint mPaint;

    public RecycleViewDivider(int color) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets an offset, so each row is pushed down by 1 px. The strip that
        // onDraw paints at child bottom plus bottomMargin falls into this gap and does not cover
        // the next row.
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only the children attached right now are walked, so lines are drawn just for the rows on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + DIVIDER_HEIGHT, mPaint);
        }
    }
}
