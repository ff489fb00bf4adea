package com.brarilin.te.police.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin loading bar along its top edge, which the page's owner moves and hides.
 */
@SuppressWarnings("deprecation")
public class MyWebView extends WebView {
    public ProgressBar progressbar;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels, truncated: density 2.75 gives 8 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView is an AbsoluteLayout, so these params pin the bar at x 0, y 0 across the full
        // width.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        // Progress runs 0 to 100, the range WebChromeClient reports.
        progressbar.setMax(100);
        addView(progressbar);
    }
}
