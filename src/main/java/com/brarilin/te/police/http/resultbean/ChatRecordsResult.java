package com.brarilin.te.police.http.resultbean;

import com.brarilin.te.police.bean.ChatRecordsBean;
import com.te.iol8.telibrary.http.result.BaseResult;

import java.util.ArrayList;

/**
 * Response body of the older service record list: how many records there are, and one page.
 */
public class ChatRecordsResult extends BaseResult {
    /**
     * The count of all records, as the server's string; list holds only this page, so it can be
     * shorter.
     */
    private String totalCount;
    private ArrayList<ChatRecordsBean> list;

    public String getTotalCount() {
        return totalCount;
    }

    public ArrayList<ChatRecordsBean> getList() {
        return list;
    }
}
