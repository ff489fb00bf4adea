/*
 * Shows a drawable through its own matrix and lets touch change it. fitImage fits and centres the
 * whole image and resets mScale to 1 whenever the drawable or view size changes. Pinch and double
 * tap go through zoomBy and drags through onScroll, and each ends in applyMatrix, which pins the
 * image back over the view. mScale mirrors the zoom held in mMatrix, so the two must change
 * together, and canScrollHorizontally reads that matrix so parents can take the swipes the image
 * cannot use.
 */
package com.brarilin.framework.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture view that fits its image to the view and lets the user zoom it (pinch, or double tap to
 * zoom in and back) between 1 and 4 times and drag the zoomed image. While the image is not zoomed,
 * or is at its edge, horizontal swipes are left to the enclosing pager.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: mScale 2.5 gives factor 0.4 and target 1, while mScale 1 gives
                // factor 2 and target 2.
                zoomBy((mScale > 1f ? 1f : DOUBLE_TAP_SCALE) / mScale, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Centres the whole image in the view, unzoomed. */
    private void fitImage() {
        Drawable d = getDrawable();
        // The ImageView constructor can set a drawable before this class's field initialisers run,
        // so mMatrix may still be null here; a zero-size view or a drawable with no intrinsic size
        // has nothing to fit.
        if (mMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales uniformly and centres: a 400x200 image in a 1000x1000 view becomes
        // 1000x500, with 250 px above and below.
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The clamp applies to the resulting zoom, not to the factor: from mScale 3, a factor of 2
        // gives target 4, so the matrix is scaled by only 4/3 about the focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        mMatrix.postScale(target / mScale, target / mScale, focusX, focusY);
        mScale = target;
        applyMatrix();
    }

    private RectF imageBounds() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image over the view: centred where smaller than the view, else edge to edge. */
    private void applyMatrix() {
        RectF rect = imageBounds();
        float dx = 0;
        float dy = 0;
        // An 800 px wide image at left 50 in a 1000 px view gets dx 50 and ends with its left at
        // 100; a wider image is only shifted so that no gap opens at an edge.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mScale <= 1f) {
            return false;
        }
        RectF rect = imageBounds();
        // Half a pixel of slack absorbs float rounding, so an image resting at its edge reports no
        // further scroll and the parent gets the swipe.
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Every event feeds the scale detector, but the gesture detector is skipped during a pinch
        // so the fingers are not also read as a drag; returning true keeps the rest of each
        // gesture coming here.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
