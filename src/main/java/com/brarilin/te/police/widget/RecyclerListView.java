/*
 * Fixes the list to a vertical, non-reversed LinearLayoutManager. Every constructor installs it,
 * since the two shorter ones chain to the three-argument form.
 */
package com.brarilin.te.police.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list: a RecyclerView that brings its own linear layout manager.
 */
public class RecyclerListView extends RecyclerView {
    /**
     * Public for position queries; calling setLayoutManager again would leave this field pointing
     * at the old manager.
     */
    public LinearLayoutManager linearLayoutManager;

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(linearLayoutManager);
    }
}
