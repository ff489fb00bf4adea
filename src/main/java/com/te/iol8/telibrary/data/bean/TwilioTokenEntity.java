/*
 * Gson fills it from TeServiceApi.loginIol. Every field is private with a getter and none has a
 * setter, so the parsed reply is read-only. Fields of the nested TwilioToken such as token,
 * qiNiuToken and xmppDomain have same-named counterparts in IolConfig.
 */
package com.te.iol8.telibrary.data.bean;

/**
 * Reply of the conversation init (login to the call service): server time, the user, the tokens,
 * the upload storage and the XMPP server to connect to.
 */
public class TwilioTokenEntity {
    /**
     * The status arrives as an int; the reply has no result or message field here.
     */
    private int code;
    private TwilioToken data;

    public int getCode() {
        return code;
    }

    public TwilioToken getData() {
        return data;
    }

    public static class TwilioToken {
        private String ip;
        private String utcTimestamp;
        private String userId;
        private String token;
        private String qiNiuToken;
        private String qiNiuUploadImageUrl;
        private String qiNiuBaseUrl;
        /**
         * The XMPP server comes as openfireHost and openfirePort, with the port also kept as a
         * string.
         */
        private String openfireHost;
        private String openfirePort;
        private String xmppDomain;

        public String getIp() {
            return ip;
        }

        public String getUtcTimestamp() {
            return utcTimestamp;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getQiNiuToken() {
            return qiNiuToken;
        }

        public String getQiNiuUploadImageUrl() {
            return qiNiuUploadImageUrl;
        }

        public String getQiNiuBaseUrl() {
            return qiNiuBaseUrl;
        }

        public String getOpenfireHost() {
            return openfireHost;
        }

        public String getOpenfirePort() {
            return openfirePort;
        }

        public String getXmppDomain() {
            return xmppDomain;
        }
    }
}
