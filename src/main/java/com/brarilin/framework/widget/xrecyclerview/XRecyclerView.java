/*
 * Adds a pull-down refresh header and a load-more footer to a RecyclerView by wrapping the
 * caller's adapter in WrapAdapter, which shifts every content position by one. onTouchEvent
 * measures each finger move, scales it by mScrollYSpeed, resizes the header or adds to the footer
 * pull, and picks the STATE_* shown. On release it starts a refresh or load. onScrollStateChanged
 * starts auto load-more when the footer row comes into view. mRefreshing and mLoadingMore are
 * cleared only by refreshComplete and loadMoreComplete, so the caller must call these after each
 * callback or no further refresh or load starts.
 */
package com.brarilin.framework.widget.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarilin.framework.R;

import java.util.List;

/**
 * List with pull-to-refresh and load-more. The caller's adapter is wrapped between a refresh
 * header (row 0, hidden until pulled down at the top) and a load-more footer (last row).
 * <p>
 * Pulling the header past its full height and letting go calls {@link LoadingListener#onRefresh()}
 * until {@link #refreshComplete()}. Reaching the end of the list calls
 * {@link LoadingListener#onLoadMore()} until {@link #loadMoreComplete()}; with
 * setAutoLoadingMore(false) the user must instead pull up past the end by the footer's height and
 * let go. Only one refresh or load runs at a time.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnRecycleViewTopAndBottomListener {
        void onScrollTop(boolean top);
    }

    /**
     * WrapAdapter routes these two view types to the fixed rows, so the caller's adapter must not
     * use these values for its own types.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_LOAD_FOOTER = -10002;

    /**
     * The states index mHeaderTexts and mFooterTexts, so their order must match the order of the
     * strings in the constructor.
     */
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_DONE = 3;

    private final View mHeaderView;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    /**
     * The header content height from the layout; pulling the header taller than this arms a
     * refresh, and a running refresh holds the header at this height.
     */
    private final int mHeaderTrigger;
    private final View mFooterView;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterText;
    /**
     * The footer row's own layout height is the upward pull needed to arm a manual load-more.
     */
    private final int mFooterTrigger;
    private final String[] mHeaderTexts;
    private final String[] mFooterTexts;

    private LoadingListener mLoadingListener;
    private OnRecycleViewTopAndBottomListener mTopListener;
    private WrapAdapter mWrapAdapter;
    private boolean mPullRefreshEnabled = true;
    private boolean mAutoLoadingMore = true;
    /**
     * With 0.4, a 100 px finger move changes the header height or footer pull by 40 px.
     */
    private float mScrollYSpeed = 0.4f;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mHeaderState = STATE_PULL;
    private int mFooterState = STATE_PULL;
    /**
     * -1 means no gesture is being tracked; the next event becomes the baseline.
     */
    private float mLastY = -1;
    /**
     * Upward pull past the end in manual load-more mode, in scaled pixels; reset when each gesture
     * ends.
     */
    private float mFooterPull;
    /**
     * Starts at -1 so the first onScrolled always reports to the top listener.
     */
    private int mLastTop = -1;
    private ValueAnimator mHeaderAnimator;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = inflateRow(context, R.layout.xrecyclerview_header);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xrecyclerview_header_progress);
        mHeaderText = (TextView) mHeaderView.findViewById(R.id.xrecyclerview_header_text);
        // Read once from the layout; later changes to the header height do not alter the trigger.
        mHeaderTrigger = mHeaderView.findViewById(R.id.xrecyclerview_header_content).getLayoutParams().height;
        mFooterView = inflateRow(context, R.layout.xrecyclerview_footer);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xrecyclerview_footer_progress);
        mFooterText = (TextView) mFooterView.findViewById(R.id.xrecyclerview_footer_text);
        mFooterTrigger = mFooterView.getLayoutParams().height;
        mHeaderTexts = new String[]{context.getString(R.string.xrecyclerview_header_pull),
                context.getString(R.string.xrecyclerview_header_release),
                context.getString(R.string.xrecyclerview_header_refreshing),
                context.getString(R.string.xrecyclerview_header_done)};
        mFooterTexts = new String[]{context.getString(R.string.xrecyclerview_footer_pull),
                context.getString(R.string.xrecyclerview_footer_release),
                context.getString(R.string.xrecyclerview_footer_loading),
                context.getString(R.string.xrecyclerview_footer_done)};
        // Sets the texts and hides the spinners before either row is shown.
        setHeaderState(STATE_PULL);
        setFooterState(STATE_PULL);
    }

    /** Inflates a fixed row; its size comes from the layout (no layout manager is set yet here). */
    private static View inflateRow(Context context, int layout) {
        View row = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        // Converts the inflated params into RecyclerView.LayoutParams and keeps the layout's
        // height, which getHeaderHeight and mFooterTrigger read.
        row.setLayoutParams(new RecyclerView.LayoutParams(row.getLayoutParams()));
        return row;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setOnRecycleViewTopAndBottomListener(OnRecycleViewTopAndBottomListener listener) {
        mTopListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        // A half-pulled header is collapsed at once; a running refresh keeps its header until
        // refreshComplete.
        if (!enabled && !mRefreshing) {
            animateHeaderTo(0);
        }
    }

    public void setAutoLoadingMore(boolean autoLoadingMore) {
        mAutoLoadingMore = autoLoadingMore;
    }

    /** Share of the finger's vertical travel that a pull moves the header or footer. */
    public void setScollYSpeed(float speed) {
        mScrollYSpeed = speed;
    }

    /** The platform spinner is drawn for every style. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The platform spinner is drawn for every style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Footer texts for: pull up, release to load, loading, and after loading is complete. */
    public void setFootViewText(String pull, String release, String loading, String done) {
        mFooterTexts[STATE_PULL] = pull;
        mFooterTexts[STATE_RELEASE] = release;
        mFooterTexts[STATE_LOADING] = loading;
        mFooterTexts[STATE_DONE] = done;
        // Re-applies the current state so the new text shows at once.
        setFooterState(mFooterState);
    }

    public void refreshComplete() {
        mRefreshing = false;
        // DONE stays visible while the header collapses; the animator switches back to PULL once
        // the height reaches 0.
        setHeaderState(STATE_DONE);
        animateHeaderTo(0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        // The footer shows DONE until the next finger move resets it to PULL.
        setFooterState(STATE_DONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stops the old wrapper forwarding change events from the previous adapter.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        // A null adapter is passed through unwrapped, which clears the list.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private void setHeaderState(int state) {
        mHeaderState = state;
        mHeaderProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mHeaderText.setText(mHeaderTexts[state]);
    }

    private void setFooterState(int state) {
        mFooterState = state;
        mFooterProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mFooterText.setText(mFooterTexts[state]);
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Heights below zero are clamped, so a strong upward move closes the header instead of
        // failing.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void animateHeaderTo(int height) {
        // Cancels any running animation so two animators do not resize the header at once.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), height).setDuration(300);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
                // The state is reset only once the header is fully closed and no refresh is
                // running, which leaves LOADING on screen during a refresh.
                if (!mRefreshing && getHeaderHeight() == 0) {
                    setHeaderState(STATE_PULL);
                }
            }
        });
        mHeaderAnimator.start();
    }

    private void startRefresh() {
        mRefreshing = true;
        setHeaderState(STATE_LOADING);
        // Settles the header at the trigger height so only its content shows while the refresh
        // runs.
        animateHeaderTo(mHeaderTrigger);
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored when there is no listener, a load is running, or a refresh is running; the
        // footer shows LOADING if a load is running and otherwise PULL.
        if (mLoadingListener == null || mLoadingMore || mRefreshing) {
            setFooterState(mLoadingMore ? STATE_LOADING : STATE_PULL);
            return;
        }
        mLoadingMore = true;
        setFooterState(STATE_LOADING);
        mLoadingListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // If a gesture reaches this view without ACTION_DOWN, the first event seeds the baseline
        // so dy starts at 0.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved down since the last event.
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (mFooterState == STATE_DONE) {
                    setFooterState(STATE_PULL);
                }
                // The header grows only when the list cannot scroll further up. Once it is open,
                // upward moves shrink it. With a trigger of 120 px, a 200 px pull gives 80 px and
                // PULL, and 150 px more gives 140 px and RELEASE.
                if (mPullRefreshEnabled && !mRefreshing && !canScrollVertically(-1)
                        && (dy > 0 || getHeaderHeight() > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + dy * mScrollYSpeed));
                    setHeaderState(getHeaderHeight() > mHeaderTrigger ? STATE_RELEASE : STATE_PULL);
                    if (getHeaderHeight() > 0) {
                        // The event is kept from the list while the header is open, so the content
                        // does not scroll under a pull.
                        return true;
                    }
                }
                // Manual mode only: upward moves at the end of the list add to mFooterPull until
                // it passes the footer height, which arms RELEASE.
                if (!mAutoLoadingMore && !mLoadingMore && dy < 0 && !canScrollVertically(1)) {
                    mFooterPull -= dy * mScrollYSpeed;
                    setFooterState(mFooterPull > mFooterTrigger ? STATE_RELEASE : STATE_PULL);
                }
                break;
            default:
                // Any other action (up, cancel, and the rest) ends the gesture and clears the
                // baseline.
                mLastY = -1;
                boolean up = e.getActionMasked() == MotionEvent.ACTION_UP;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    // A refresh starts only on ACTION_UP from RELEASE and while no load-more is
                    // running; otherwise the open header closes.
                    if (up && mHeaderState == STATE_RELEASE && !mLoadingMore) {
                        startRefresh();
                    } else {
                        animateHeaderTo(0);
                    }
                }
                if (mFooterState == STATE_RELEASE) {
                    if (up) {
                        startLoadMore();
                    } else {
                        setFooterState(STATE_PULL);
                    }
                }
                mFooterPull = 0;
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Auto mode checks only once scrolling has stopped.
        if (state != SCROLL_STATE_IDLE || !mAutoLoadingMore || mWrapAdapter == null || getChildCount() == 0) {
            return;
        }
        // The footer is the last wrapper position, so the list is at its end when the last child
        // on screen is the footer.
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last == mWrapAdapter.getItemCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // 1 when the list cannot scroll up; the listener hears only when that value changes.
        int top = canScrollVertically(-1) ? 0 : 1;
        if (mTopListener != null && top != mLastTop) {
            mLastTop = top;
            mTopListener.onScrollTop(top == 1);
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /** The caller's adapter between the refresh header (row 0) and the load-more footer (last row). */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;
        /**
         * Forwards the caller's change events shifted by one row for the header, so positions
         * 0..n-1 of the caller become 1..n here.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is sent as a full data change rather than as shifted positions.
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        private boolean isFixed(int viewType) {
            return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_LOAD_FOOTER;
        }

        @Override
        public int getItemCount() {
            // One header row plus one footer row around the caller's items, so an empty list still
            // has two rows.
            return mAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_FOOTER;
            }
            // Content rows map back to the caller's positions by subtracting the header row.
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            int type = getItemViewType(position);
            // Fixed rows have no stable id; content ids come from the caller's adapter.
            return isFixed(type) ? NO_ID : mAdapter.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // The fixed rows always hold the views built in the constructor, so state and
                // height changes made on those fields show in the list.
                return new FixedHolder(mHeaderView);
            }
            if (viewType == TYPE_LOAD_FOOTER) {
                return new FixedHolder(mFooterView);
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed rows have nothing to bind; content rows get the caller's position, one less
            // than the wrapper's.
            if (!isFixed(holder.getItemViewType())) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isFixed(holder.getItemViewType())) {
                mAdapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // The attach, detach and recycle callbacks reach the caller's adapter only for its own
            // holders.
            if (!isFixed(holder.getItemViewType())) {
                mAdapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isFixed(holder.getItemViewType())) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isFixed(holder.getItemViewType())) {
                mAdapter.onViewRecycled(holder);
            }
        }
    }
}
