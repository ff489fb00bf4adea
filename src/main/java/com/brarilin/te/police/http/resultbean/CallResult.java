/*
 * Result of a call request: the library BaseResult plus a data object holding a status code, a
 * message, a flow id and a line type.
 */
package com.brarilin.te.police.http.resultbean;

import com.te.iol8.telibrary.http.result.BaseResult;

public class CallResult extends BaseResult {

    /**
     * Known status strings; compare them with equals, since all are Strings.
     */
    public static final String ALLOCATED = "300000"; //已分配翻译
    public static final String TR_BUSY = "300001";  //翻译忙碌
    public static final String NONE_ONLINE = "300002";  //无在线翻译

    public ReturnData data;

    public class ReturnData {
        /***
         * code	    状态码
         * msg	    提示信息
         * flowId	交易号
         * linkType	通话线路类型
         */
        public String code;
        public String msg;
        public String flowId;
        public String linkType;
    }

}
