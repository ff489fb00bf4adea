/*
 * Stand-in for the GifView widget library (not served on Maven Central): a plain stand-in for the
 * GIF player that shows the picture's first frame, still, at the size asked for. Own code, written
 * from the app's callers.
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    private int mShowWidth = -1;
    private int mShowHeight = -1;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a still image is set here. The GifView library plays the GIF's frames in turn.
     */
    public void setGifImage(int resId) {
        setImageResource(resId);
    }

    /** Shows the picture scaled into width x height pixels. */
    public void setShowDimension(int width, int height) {
        mShowWidth = width;
        mShowHeight = height;
        setScaleType(ScaleType.FIT_CENTER);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mShowWidth > 0 && mShowHeight > 0) {
            setMeasuredDimension(mShowWidth, mShowHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
