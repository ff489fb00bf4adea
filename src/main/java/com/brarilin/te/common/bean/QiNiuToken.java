package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Reply of v6/cfg/getUptoken: an upload token for the file store and the base URL of uploaded files.
 */
public class QiNiuToken extends BaseHttpResultBean {
    /**
     * A wrapper object holding the token and base URL.
     */
    private QiNiuTokenData data;

    public QiNiuTokenData getData() {
        return data;
    }

    /**
     * Upload token and base URL.
     */
    public static class QiNiuTokenData {
        private String token;
        /**
         * Base URL of uploaded files; a file's address is built from this base.
         */
        private String baseUrl;

        public String getToken() {
            return token;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
