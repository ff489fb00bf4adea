package com.brarilin.framework.emoji;

import com.brarilin.framework.emoji.emoji.Emojicon;

/**
 * One page of the emoji panel. A page given no emojicons shows the built-in set of its type
 * (1: faces); a recent page shows the emojis last picked in its panel; the icon, if any, marks the
 * page's tab when the panel has several pages.
 */
public class EmojiconPage {

    /**
     * Any other type has no built-in set, so a page of that type given no emojicons is empty.
     */
    private static final int TYPE_FACES = 1;

    /** The faces block of Unicode, U+1F600 to U+1F64F. */
    private static final int FACES_FIRST = 0x1F600;
    private static final int FACES_LAST = 0x1F64F;

    private final Emojicon[] mEmojicons;
    private final boolean mRecent;
    private final int mIcon;

    public EmojiconPage(int type, Emojicon[] emojicons, boolean recent, int icon) {
        // Only null falls back to the built-in set; an empty array is kept as given and shows an
        // empty page.
        mEmojicons = emojicons != null ? emojicons : builtIn(type);
        mRecent = recent;
        mIcon = icon;
    }

    private static Emojicon[] builtIn(int type) {
        if (type != TYPE_FACES) {
            return new Emojicon[0];
        }
        // The range is inclusive: 0x1F64F - 0x1F600 + 1 = 80 faces.
        Emojicon[] faces = new Emojicon[FACES_LAST - FACES_FIRST + 1];
        for (int i = 0; i < faces.length; i++) {
            faces[i] = new Emojicon(FACES_FIRST + i);
        }
        return faces;
    }

    Emojicon[] getEmojicons() {
        return mEmojicons;
    }

    boolean isRecent() {
        return mRecent;
    }

    int getIcon() {
        return mIcon;
    }
}
