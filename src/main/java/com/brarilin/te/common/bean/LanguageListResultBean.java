/*
 * A response wrapper that exposes a list of LanguageBean through data.getList(); the private list
 * has no setter here, so it stays null unless something else fills it.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.ArrayList;

/**
 * 语言列表实体类
 */
public class LanguageListResultBean extends BaseHttpResultBean {
    public ReturnData data;

    public class ReturnData {
        public ArrayList<LanguageBean> getList() {
            return list;
        }

        private ArrayList<LanguageBean> list;
    }
}
