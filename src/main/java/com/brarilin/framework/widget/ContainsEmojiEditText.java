/*
 * Removes emoji as text enters the field by adding one more InputFilter after the filters already
 * set, for example by the layout. For each edit, the filter walks the inserted text one code point
 * at a time and either accepts it unchanged or returns a copy without the emoji.
 */
package com.brarilin.framework.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field that takes no emoji: emoji characters typed or pasted are dropped, the rest of the
 * input is kept. Filters given in the layout (such as a maximum length) stay in force.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Appending keeps the earlier filters, such as a length limit, in their place and order
        // ahead of the emoji filter.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // kept stays null while no emoji has been met, and returning null tells the
                // framework to take the source unchanged, so plain input is never copied.
                StringBuilder kept = null;
                int i = start;
                while (i < end) {
                    // Reading code points rather than chars keeps surrogate pairs together, so a
                    // two-char emoji is judged and skipped as one unit.
                    int codePoint = Character.codePointAt(source, i);
                    int next = i + Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            // At the first emoji, the text before it is copied once. For "a😀b",
                            // kept becomes "a", the emoji is skipped, "b" is appended, and "ab" is
                            // inserted.
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(source, i, next);
                    }
                    i = next;
                }
                return kept;
            }
        };
        setFilters(filters);
    }

    /**
     * Code points inside the listed ranges, plus three single code points, count as emoji;
     * everything else, including ASCII letters and CJK text, is kept.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint < 0x20000) || codePoint >= 0xE0000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }
}
