/*
 * Result wrapper whose data is a plain int, so a missing value reads as 0.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * 查询剩余通话时间的结果，data 为剩余分钟数
 */
public class QueryMyCoinResultBean extends BaseHttpResultBean {
    private int data;

    public int getData() {
        return data;
    }
}
