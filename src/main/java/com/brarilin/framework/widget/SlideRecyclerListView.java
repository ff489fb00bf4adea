package com.brarilin.framework.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Vertical list, as the pull-to-refresh screens use it: lays its items out one under another
 * without the caller setting a layout manager.
 */
public class SlideRecyclerListView extends RecyclerView {

    public SlideRecyclerListView(Context context) {
        this(context, null);
    }

    public SlideRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set here, so a layout manager the caller sets later replaces it. Position 0 is at the
        // top.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
