package com.brarilin.te.CNUtlis.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter whose rows are grouped under headers: rows with the same header id share one header.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Rows returning the same id share one header.
     */
    long getHeaderId(int position);

    /**
     * Takes no position; the header's content is set later in onBindHeaderViewHolder.
     */
    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
