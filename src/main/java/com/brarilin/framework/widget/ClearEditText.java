/*
 * Puts a tap-to-clear icon in an EditText's right compound-drawable slot. The constructor picks
 * the icon once: the layout's right drawable, or else a platform icon sized from the text size. A
 * text watcher and the focus override both call updateClearIcon, which sets or empties the right
 * slot and keeps the other three slots. onTouchEvent treats a finger lifted inside the icon's
 * column as a clear.
 */
package com.brarilin.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Text field with a clear icon at its right end, shown while it has focus and holds text; a tap on
 * the icon empties the field. The icon is the right drawable given in the layout, else the
 * platform's clear icon.
 */
public class ClearEditText extends EditText {

    /**
     * Holds the icon while it is hidden, because hiding sets the right slot itself to null.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right slot of the left, top, right, bottom array.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables draws with the drawable's own bounds, so the fallback icon
            // needs bounds set here. For example, a 40px text size gives (int)(40 * 1.2f) = 48, a
            // 48x48 icon.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs after the text has changed, so length() already counts the new text.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Applies the rule once at construction, so a right drawable from the layout is removed
        // unless the field already has focus and text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus shows the icon if there is text, and losing focus hides it.
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP while the icon is showing, and tests only x. The band runs from
        // the width minus getTotalPaddingRight (padding plus icon plus drawable padding) to the
        // width minus getPaddingRight. For example, width 500, padding 10, a 48px icon and no
        // drawable padding give x in [442, 490].
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // Clearing fires the text watcher, so the now empty field also hides the icon.
            setText("");
            // 抬起仍交给父类，结束它在按下时开始的按压和长按检测
            super.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
