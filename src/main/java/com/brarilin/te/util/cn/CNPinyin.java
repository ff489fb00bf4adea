/*
 * Pairs an item with the uppercase Latin initial of its chinese() text, computed once in the
 * constructor.
 */
package com.brarilin.te.util.cn;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * An item with the initial of its Chinese name in pinyin (A-Z), '#' when the name starts with
 * something that has no Latin reading; lists are grouped by it.
 */
public class CNPinyin<T extends CN> {
    public final T data;
    private final char firstChar;

    public CNPinyin(T data) {
        this.data = data;
        this.firstChar = initialOf(data.chinese());
    }

    public char getFirstChar() {
        return firstChar;
    }

    private static char initialOf(String chinese) {
        if (chinese == null || chinese.isEmpty()) {
            return '#';
        }
        // Takes the first code point, not the first char, so a leading surrogate pair stays whole.
        String first = chinese.substring(0, Character.charCount(chinese.codePointAt(0)));
        // Below Android N no transliteration happens, so a Chinese first character gets '#'; on N
        // and later, "张" becomes "zhang", which gives 'Z'.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            first = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
        }
        char c = first.isEmpty() ? '#' : Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
