/*
 * Adds a list of ChatRecordsNewBean to the library BaseResult; there is no setter and no initial
 * value, so getList can return null.
 */
package com.brarilin.te.police.http.resultbean;

import com.te.iol8.telibrary.http.result.BaseResult;
import com.brarilin.te.police.bean.ChatRecordsNewBean;

import java.util.ArrayList;

public class ChatRecordsNewResult extends BaseResult {

    /**
     *
     * 历史服务记录列表*/
    private ArrayList<ChatRecordsNewBean> list;

    public ArrayList<ChatRecordsNewBean> getList() {
        return list;
    }

}
