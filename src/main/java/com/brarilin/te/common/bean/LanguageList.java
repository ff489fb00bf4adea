/*
 * A response wrapper whose data field holds an ArrayList of LanguageInfo entries under languages.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.ArrayList;

public class LanguageList extends BaseHttpResultBean {
    public LanguageData data;

    public class LanguageData {
        public ArrayList<LanguageInfo> languages;
    }
}
