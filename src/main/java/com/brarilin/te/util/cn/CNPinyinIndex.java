package com.brarilin.te.util.cn;

/**
 * A search hit: the item and the span [start, end) of its Chinese name that matched.
 */
public class CNPinyinIndex<T extends CN> {
    public final CNPinyin<T> cnPinyin;
    public final int start;
    /**
     * end is exclusive, so end - start is the match length in chars of chinese().
     */
    public final int end;

    public CNPinyinIndex(CNPinyin<T> cnPinyin, int start, int end) {
        this.cnPinyin = cnPinyin;
        this.start = start;
        this.end = end;
    }
}
