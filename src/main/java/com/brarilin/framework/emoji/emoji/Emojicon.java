package com.brarilin.framework.emoji.emoji;

/**
 * One emoji: the text it puts into a message.
 */
public class Emojicon {

    private final String mEmoji;

    public Emojicon(int codePoint) {
        // toChars gives a surrogate pair for code points above U+FFFF, such as the faces block.
        mEmoji = new String(Character.toChars(codePoint));
    }

    public String getEmoji() {
        return mEmoji;
    }
}
