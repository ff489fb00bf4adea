/*
 * onMeasure and onLayout run the same row-breaking rule over the visible children: a child joins
 * the current row unless that row already holds something and the spacing plus the child would
 * pass the width inside the padding. onMeasure sizes the view from the widest row and the summed
 * row heights, and onLayout repeats the rule against the final width to place each child. Both
 * skip GONE children and nothing is stored between the passes, so the two rules must stay
 * identical.
 */
package com.brarilin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, in the order they were added, starting a new row when the next
 * child does not fit; children are 10 dp apart. setGrivate places each row: 0 left, 1 right,
 * 2 centred.
 */
public class AutoWrapGroupView extends ViewGroup {

    private static final int GRAVITY_RIGHT = 1;
    private static final int GRAVITY_CENTER = 2;

    /**
     * Fixed at construction from the display density: 10 dp is 15 px at density 1.5.
     */
    private final int mSpacing;
    /**
     * Starts at 0, so rows are left-aligned until setGrivate is called; any value other than 1 or
     * 2 also lays out left.
     */
    private int mGravity;

    public AutoWrapGroupView(Context context) {
        this(context, null);
    }

    public AutoWrapGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setGrivate(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // With an UNSPECIFIED width there is no limit, so every child lands in one row.
        int maxRowWidth = bounded ? widthSize - getPaddingLeft() - getPaddingRight() : Integer.MAX_VALUE;
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Never breaks before a row's first child, so a child wider than the limit sits alone
            // on its row; with limit 300 and spacing 10, widths 120, 120, 120 give rows of 250 and
            // 120, since 250 + 10 + 120 = 380 > 300.
            if (rowWidth > 0 && rowWidth + mSpacing + w > maxRowWidth) {
                widest = Math.max(widest, rowWidth);
                height += rowHeight + mSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            // Spacing goes only between children, never before the first one in a row.
            rowWidth += (rowWidth > 0 ? mSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        widest = Math.max(widest, rowWidth);
        // The last row is added without spacing after it; rows of height 40 and 40 give 40 + 10 +
        // 40 = 90 before padding.
        height += rowHeight;
        int width = widest + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the wanted size within an AT_MOST limit and gives way to an EXACTLY
        // size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRowWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int rowStart = 0;
        while (rowStart < getChildCount()) {
            // collects one row, then places it
            int rowWidth = 0;
            int rowHeight = 0;
            int rowEnd = rowStart;
            // Stops at the first child that does not fit, or at the child count; since a row
            // always takes at least one visible child, rowStart moves forward on each pass.
            for (; rowEnd < getChildCount(); rowEnd++) {
                View child = getChildAt(rowEnd);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int w = child.getMeasuredWidth();
                if (rowWidth > 0 && rowWidth + mSpacing + w > maxRowWidth) {
                    break;
                }
                rowWidth += (rowWidth > 0 ? mSpacing : 0) + w;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            int left = getPaddingLeft();
            if (mGravity == GRAVITY_RIGHT) {
                // A row 250 wide in 300 is shifted 50 for right and 25 for centre.
                left += maxRowWidth - rowWidth;
            } else if (mGravity == GRAVITY_CENTER) {
                left += (maxRowWidth - rowWidth) / 2;
            }
            for (int i = rowStart; i < rowEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + mSpacing;
            }
            // The spacing left after the last row is never used, matching the height from
            // onMeasure.
            top += rowHeight + mSpacing;
            rowStart = rowEnd;
        }
    }
}
