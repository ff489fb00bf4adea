/*
 * Hang-up response built on the app's own BaseResult, with a data object describing the ended
 * call.
 */
package com.brarilin.te.police.http.resultbean;

import com.brarilin.te.police.base.BaseResult;

public class HangupCallResult extends BaseResult {


    public ReturnData data;

    public class ReturnData {

        /***
         callerId
         (调用方Caller ID, 原始主叫号码)
         clientCallerId
         (客户Caller ID, 识别当前通话)
         startTime
         (通话开始时间)
         endTime
         (通话结束时间)
         duration
         (通话时长, <单位, 秒>)**/

        public String callerId;
        /**
         * Every field, duration included, is a String, so any numeric or time use needs parsing
         * first; the comment above names only some of these fields.
         */
        public String flowId;
        public String linkType;
        public String clientCallerId;
        public String createTime;
        public String startTime;
        public String endTime;
        public String duration;
        public String extraParams;
        public String serviceType;
        public String translatorId;
        public String sourceLanguageId;
        public String targetLanguageId;

    }
}
