package com.brarilin.te.police.bean;

/**
 * The details of an advertisement (activity/getContent); a higher index is a newer picture.
 */
public class ContentData {
    /**
     * Stays 0 when never filled, which ranks as the oldest picture.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "ContentData{index=" + index + "}";
    }
}
