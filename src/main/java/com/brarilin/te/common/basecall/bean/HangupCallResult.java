/*
 * Adds a data payload to the shared result, code and msg.
 */
package com.brarilin.te.common.basecall.bean;

import com.brarilin.te.common.BaseHttpResultBean;

public class HangupCallResult extends BaseHttpResultBean {

    public ReturnData data;

    /**
     * ReturnData is a non-static inner class, so each instance needs an enclosing
     * HangupCallResult; most fields start as "", but callerId, linkType and serviceType start
     * null.
     */
    public class ReturnData {
        public String startTime = "";
        public String sourceLanguageId = "";
        public String translatorId = "";
        public String callerId;
        public String endTime = "";
        public String extraParams = "";

        public String createTime = "";
        public String targetLanguageId = "";
        public String linkType;
        public String clientCallerId = "";
        public String flowId = "";

        public String duration = "";
        public String serviceType;
    }
}
