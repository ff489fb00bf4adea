package com.brarilin.te.business.usercenter.domain;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a name at most max characters long while it is typed; input beyond the limit is cut.
 */
public class NameLengthFilter implements InputFilter {

    /**
     * Upper bound in chars, not code points, because a surrogate pair counts as two.
     */
    private final int mMax;

    public NameLengthFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced span is gone, e.g. max 10, dest 8 long, 2 chars replaced: 10
        // - (8 - 2) = 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        // Nothing fits, so the whole insertion is dropped.
        if (keep <= 0) {
            return "";
        }
        // null tells the framework to accept source as it is.
        if (keep >= end - start) {
            return null;
        }
        // From a count to an end index inside source.
        keep += start;
        // Never cut between the two halves of a surrogate pair, so stop before the high one.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            // Only half a pair would have fit, so nothing is inserted.
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
