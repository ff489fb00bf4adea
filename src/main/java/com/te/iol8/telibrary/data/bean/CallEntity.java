/*
 * Gson fills it from the reply of TeServiceApi.call and reCall. The envelope has no setters, and
 * msg has no getter, so it is seen only through toString.
 */
package com.te.iol8.telibrary.data.bean;

/**
 * Reply of the call request: the envelope's result and code, and in data the flow, the allocation
 * code ("300000" allocated ... "300003" none found), the link type and the voice-channel keys.
 */
public class CallEntity {
    private String result;
    private int code;
    private String msg;
    private CallInfo data;

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public CallInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CallEntity{result=" + result + ", code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }

    /**
     * Its code is a String, separate from the envelope's int code. flowId is public and also has a
     * setter, so it can be replaced after parsing, and toString leaves out the two voice-channel
     * keys.
     */
    public class CallInfo {
        public String flowId;
        private String code;
        private String msg;
        private String linkType;
        private String agoraAPPKey;
        private String agoraJoinChannelByKey;

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getCode() {
            return code;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getAgoraAPPKey() {
            return agoraAPPKey;
        }

        public String getAgoraJoinChannelByKey() {
            return agoraJoinChannelByKey;
        }

        @Override
        public String toString() {
            return "CallInfo{flowId=" + flowId + ", code=" + code + ", msg=" + msg + ", linkType=" + linkType + "}";
        }
    }
}
