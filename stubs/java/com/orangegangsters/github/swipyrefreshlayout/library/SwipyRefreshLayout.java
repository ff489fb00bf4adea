/*
 * Stand-in for the SwipyRefreshLayout library (not served on Maven Central): a pull-to-refresh
 * layout that refreshes from the top and/or the bottom of its list. Own code, written from the app's
 * callers; built on the support library's SwipeRefreshLayout, which handles the pull from the top
 * and draws the spinner. A pull up past the end of the list reports BOTTOM.
 */
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /** How far (dp) the list must be pulled up past its end to start a bottom refresh. */
    private static final int BOTTOM_TRIGGER_DP = 64;

    private final View mSpinnerView;
    private final int mTouchSlop;
    private final float mBottomTrigger;
    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener mListener;
    private float mDownY;
    private boolean mBottomDragging;
    private boolean mTopReported;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the base adds its spinner as its first child; the list comes after it
        mSpinnerView = getChildAt(0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBottomTrigger = BOTTOM_TRIGGER_DP * context.getResources().getDisplayMetrics().density;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reportTop();
            }
        });
    }

    /**
     * Reports a pull from the top once per refresh: as soon as the pull starts it (the base reports
     * only when its spinner animation ends).
     */
    private void reportTop() {
        if (!mTopReported) {
            mTopReported = true;
            if (mListener != null) {
                mListener.onRefresh(SwipyRefreshLayoutDirection.TOP);
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) {
            mTopReported = false;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return allowsTop() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        if (!wasRefreshing && isRefreshing()) {
            reportTop();
        }
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private boolean allowsTop() {
        return mDirection != SwipyRefreshLayoutDirection.BOTTOM;
    }

    private boolean allowsBottom() {
        return mDirection != SwipyRefreshLayoutDirection.TOP;
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mSpinnerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPullFromBottom() {
        View target = getTarget();
        return allowsBottom() && isEnabled() && !isRefreshing() && target != null
                && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBottomDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBottomDragging && canPullFromBottom() && mDownY - ev.getY() > mTouchSlop) {
                    mBottomDragging = true;
                }
                break;
            default:
                break;
        }
        if (mBottomDragging) {
            return true;
        }
        return allowsTop() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mBottomDragging) {
            boolean wasRefreshing = isRefreshing();
            boolean handled = allowsTop() && super.onTouchEvent(ev);
            if (!wasRefreshing && isRefreshing()) {
                reportTop();
            }
            return handled;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mBottomDragging = false;
            if (action == MotionEvent.ACTION_UP && mDownY - ev.getY() > mBottomTrigger) {
                // The spinner this shows is the base's, which sits at the top of the layout; the
                // library draws a bottom refresh's spinner at the bottom edge.
                setRefreshing(true);
                if (mListener != null) {
                    mListener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                }
            }
        }
        return true;
    }
}
