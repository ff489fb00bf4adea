package com.brarilin.framework.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Vertical list whose layout manager is open to callers, which scroll it to a given message.
 */
public class CommonRecyclerListView extends RecyclerView {

    /**
     * This is the same instance the list uses. Assigning another one to this field does not change
     * the list's layout manager.
     */
    public LinearLayoutManager linearLayoutManager;

    public CommonRecyclerListView(Context context) {
        this(context, null);
    }

    public CommonRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical and not reversed, so position 0 is at the top.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(linearLayoutManager);
    }
}
