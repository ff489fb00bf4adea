package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;
import java.util.ArrayList;

/**
 * Reply of v6/teLanguage/getTeLanguageList: the language pairs that can be called.
 */
public class LanguageAbleResultBean extends BaseHttpResultBean {
    /**
     * A wrapper object, so the pairs are read at data.languages.
     */
    private LanguageAbleData data;

    public LanguageAbleData getData() {
        return data;
    }

    /**
     * Supported target languages per source language.
     */
    public static class LanguageAbleData {
        /**
         * One entry per source language, each with its list of target ids.
         */
        private ArrayList<LanguageIdSupportLans> languages;

        public ArrayList<LanguageIdSupportLans> getLanguages() {
            return languages;
        }
    }
}
