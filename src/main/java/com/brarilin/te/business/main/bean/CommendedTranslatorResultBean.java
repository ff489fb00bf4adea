/*
 * Holds the recommended-translator reply for a language pair: the inherited base reply fields plus
 * a data object whose list carries CommenedTranslatorInfo entries, reached through
 * getData().getList().
 */
package com.brarilin.te.business.main.bean;

import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.CommenedTranslatorInfo;

import java.util.ArrayList;

/**
 * Answer of the recommended-translator call for a language pair.
 */
public class CommendedTranslatorResultBean extends BaseHttpResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Neither data nor list has a default, so both stay null unless filled in, and a caller
         * checks each level before iterating.
         */
        private ArrayList<CommenedTranslatorInfo> list;

        public ArrayList<CommenedTranslatorInfo> getList() {
            return list;
        }
    }
}
