/*
 * Reply to an IM recall request. Its data carries two Agora strings and an integer code.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

public class ImRecallResultBean extends BaseHttpResultBean {

    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }


    /**
     * ResultData is a non-static inner class, so creating it needs an enclosing ImRecallResultBean
     * instance.
     */
    public class ResultData {
        private String agoraAPPKey;
        private String agoraJoinChannelByKey;
        /**
         * code is a primitive int, so a reply that never sets it reads as 0 rather than null.
         */
        private int code;

        public String getAgoraAPPKey() {
            return agoraAPPKey;
        }

        public void setAgoraAPPKey(String agoraAPPKey) {
            this.agoraAPPKey = agoraAPPKey;
        }

        public String getAgoraJoinChannelByKey() {
            return agoraJoinChannelByKey;
        }

        public void setAgoraJoinChannelByKey(String agoraJoinChannelByKey) {
            this.agoraJoinChannelByKey = agoraJoinChannelByKey;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

}
