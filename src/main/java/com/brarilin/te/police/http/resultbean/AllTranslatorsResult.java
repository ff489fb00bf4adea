/*
 * Adds a list of AllTranslatorsBean to the fields of the library BaseResult, with a plain getter
 * and setter; getList returns null until a list is set.
 */
package com.brarilin.te.police.http.resultbean;

import com.te.iol8.telibrary.http.result.BaseResult;
import com.brarilin.te.police.bean.AllTranslatorsBean;

import java.util.ArrayList;

public class AllTranslatorsResult extends BaseResult {

    /***
     * 翻译列表
     */
    private ArrayList<AllTranslatorsBean> list;

    public ArrayList<AllTranslatorsBean> getList() {
        return list;
    }

    public void setList(ArrayList<AllTranslatorsBean> list) {
        this.list = list;
    }
}
