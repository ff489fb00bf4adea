package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Reply of v6/wxPay/startPay: the prepaid order to hand to WeChat Pay.
 */
public class WXPayBean extends BaseHttpResultBean {
    private WXPayInfo data;

    public WXPayInfo getData() {
        return data;
    }

    /**
     * The WeChat Pay request fields, the page to open after paying and the order code.
     */
    public static class WXPayInfo {
        /**
         * These fields make up the WeChat Pay request and are covered by sign, so none may be
         * changed before it is sent.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The timestamp is kept as text and passed on exactly as received.
         */
        private String timestamp;
        private String sign;
        private String successUrl;
        /**
         * The order code identifies this payment apart from the WeChat Pay fields.
         */
        private String orderCode;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getOrderCode() {
            return orderCode;
        }
    }
}
