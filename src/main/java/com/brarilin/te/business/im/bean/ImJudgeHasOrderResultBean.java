/*
 * Shared HTTP result for the IM order-existence check. Its data holds a callback flag, a flow id,
 * a language direction and a conversation mode, each kept as a String.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/*
通用的IM服务判断是否存在的返回结果
 */
public class ImJudgeHasOrderResultBean extends BaseHttpResultBean {

    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }


    /**
     * ResultData is a non-static inner class, so building one directly needs an enclosing
     * instance, as in outer.new ResultData().
     */
    public class ResultData {

        /**
         * hasCallBack is a String, not a boolean, so callers compare its text rather than test it
         * as a flag. It is null if the field was never set.
         */
        private String hasCallBack;
        private String flowId;
        private String langDirection;
        private String conversationMode;

        public String getHasCallBack() {
            return hasCallBack;
        }

        public void setHasCallBack(String hasCallBack) {
            this.hasCallBack = hasCallBack;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getLangDirection() {
            return langDirection;
        }

        public void setLangDirection(String langDirection) {
            this.langDirection = langDirection;
        }

        public String getConversationMode() {
            return conversationMode;
        }

        public void setConversationMode(String conversationMode) {
            this.conversationMode = conversationMode;
        }
    }




}
