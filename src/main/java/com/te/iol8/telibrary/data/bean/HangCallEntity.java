/*
 * Gson fills it from the reply of TeServiceApi.hangCall; result, code and data are read through
 * getters.
 */
package com.te.iol8.telibrary.data.bean;

/**
 * Reply of the hang-up request; data describes the finished flow and is passed on to the app's
 * own service.
 */
public class HangCallEntity {
    private String result;
    private int code;
    private HangCallInfo data;

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public HangCallInfo getData() {
        return data;
    }

    /**
     * The three ids are read through getters, while the language ids, duration, the three times
     * and extraParams are public strings, all kept as text.
     */
    public static class HangCallInfo {
        private String flowId;
        private String clientCallerId;
        private String translatorId;
        public String sourceLanguageId;
        public String targetLanguageId;
        public String duration;
        public String createTime;
        public String startTime;
        public String endTime;
        public String extraParams;

        public String getFlowId() {
            return flowId;
        }

        public String getClientCallerId() {
            return clientCallerId;
        }

        public String getTranslatorId() {
            return translatorId;
        }
    }
}
