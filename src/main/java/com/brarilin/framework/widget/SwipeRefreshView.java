package com.brarilin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * The app's pull-to-refresh container: a SwipyRefreshLayout, refreshing from the top and/or bottom
 * as set by setDirection.
 */
public class SwipeRefreshView extends SwipyRefreshLayout {

    public SwipeRefreshView(Context context) {
        super(context);
    }

    /**
     * Layouts inflate this view through the two-argument constructor.
     */
    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
