package com.brarilin.te.common.bean;

import java.util.ArrayList;

/**
 * The target language ids that a source language id can be translated into.
 */
public class LanguageIdSupportLans {
    private String src;
    /**
     * Target language ids, compared as strings like src.
     */
    private ArrayList<String> tar;

    public String getSrc() {
        return src;
    }

    public ArrayList<String> getTar() {
        return tar;
    }
}
