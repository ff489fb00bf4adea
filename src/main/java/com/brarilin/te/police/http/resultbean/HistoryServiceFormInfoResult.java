/*
 * Adds a list of HistoryFormInfoBean to the library BaseResult, with a getter and setter; getList
 * returns null until a list is set.
 */
package com.brarilin.te.police.http.resultbean;

import com.te.iol8.telibrary.http.result.BaseResult;
import com.brarilin.te.police.bean.HistoryFormInfoBean;

import java.util.ArrayList;

public class HistoryServiceFormInfoResult extends BaseResult {

    /**
     *
     * 历史服务记录列表*/
    private ArrayList<HistoryFormInfoBean> list;




    public ArrayList<HistoryFormInfoBean> getList() {
        return list;
    }

    public void setList(ArrayList<HistoryFormInfoBean> list) {
        this.list = list;
    }
}
